/*
 * Sorts ConstraintIndexable items by descending getIndex(). The static sort method passes a single
 * shared comparator instance to Collections.sort.
 */
package net.sf.lorvomex.validation.core.meta.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sf.lorvomex.validation.core.meta.ConstraintIndexable;

public class IndexComparator implements Comparator<ConstraintIndexable>{
	
	private static IndexComparator comp = new IndexComparator();
	
	/**
	 * A higher index sorts first. For indexes 5 and -3, compare(5, -3) returns -1, so 5 comes
	 * before -3, and equal indexes return 0.
	 */
	public int compare(ConstraintIndexable base, ConstraintIndexable target){
		if(base.getIndex() == target.getIndex())
			return 0;
		
		if(base.getIndex() > target.getIndex())
			return -1;
		
		return 1;
	}
	
	public static void sort(List<? extends ConstraintIndexable> list){
		if(comp == null){
			comp = new IndexComparator();
		}
		Collections.sort(list, comp);
	}
}
