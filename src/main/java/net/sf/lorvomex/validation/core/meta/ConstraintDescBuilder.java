/*
 * Turns a class into a ConstraintClassDesc by reflection. getDesc passes the class to the shared
 * instance, which looks it up in a static concurrent pool and, on a miss, builds the desc from the
 * class's declared annotations, fields and methods. Each declared field and method becomes a
 * member desc. Its constraint attributes are gathered from its annotations, from container value()
 * arrays and from one level of meta-annotations, then sorted by index. When the JPA Column class
 * is on the classpath, @Column on members of classes marked UsingJPAColumn also yields a
 * ColumnConstraint attribute. Classes excluded through NotVaild get a desc that carries only their
 * identity.
 */
package net.sf.lorvomex.validation.core.meta;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Column;

import net.sf.lorvomex.validation.config.ConstraintID;
import net.sf.lorvomex.validation.config.NotVaild;
import net.sf.lorvomex.validation.config.UsingJPAColumn;
import net.sf.lorvomex.validation.constraint.ColumnConstraint;
import net.sf.lorvomex.validation.core.meta.util.IndexComparator;
import net.sf.lorvomex.validation.core.meta.util.ValidationUtils;
import net.sf.lorvomex.validation.spec.ConstraintValidator;
import net.sf.lorvomex.validation.spec.Valid;
import net.sf.lorvomex.validation.spec.ValidationException;
import net.sf.lorvomex.validation.util.ReflectionUtils;

/**
 * Builds ConstraintClassDesc trees from reflection and caches them by class. Superclasses and
 * interfaces are resolved recursively through the same cache.
 */
public class ConstraintDescBuilder {
    /**
     * Shared instance used by getDesc; the cache is the static pool, so results are shared no
     * matter which instance builds them.
     */
    private static ConstraintDescBuilder cdf = new ConstraintDescBuilder();
    /**
     * JPA present or not 
     */
    private static boolean isJPA_Column = ValidationUtils.isPresent("javax.persistence.Column");
    /**
     * ConstraintClassDesc pool 
     */
    private static Map<Class<?>,ConstraintClassDesc> pool = new ConcurrentHashMap<Class<?>,ConstraintClassDesc>();
    
    /**
     * Entry point that re-creates the instance if it is null before delegating, so callers never
     * need to hold one.
     */
    public static ConstraintClassDesc getDesc(Class<?> c) {
        if(cdf==null) {cdf = new ConstraintDescBuilder(); }
        return cdf.getConstraintDesc(c);        
    }
    
    private ConstraintClassDesc getConstraintDesc(Class<?> c) {
        if(c==null){throw new NullPointerException("class parameter is null.");}
        // The key is the class itself, so classes of the same name from other class loaders get
        // their own entries. A desc is fully built before it is stored.
        if(!pool.containsKey(c)){
            // Building recurses into getConstraintDesc for the superclass and interfaces, so their
            // entries are stored in the pool before this one is.
            ConstraintClassDesc ccd = createConstraintClassDesc(c);
            pool.put(c,ccd);
        }
        return pool.get(c);
    }
    
    /**
     * Name, class and id are set before the NotVaild check so that even an excluded class's desc
     * can be identified; the id is the binary class name, e.g. "com.example.Order$Line" for a
     * nested class.
     */
    private ConstraintClassDesc createConstraintClassDesc(Class<?> c) {
        ConstraintClassDesc cc = new ConstraintClassDesc();
        cc.setName(c.getName());
        cc.setConstraintClass(c);
        cc.setId(c.getName());
        // NotVaildで処理対象外のクラスは、制約、メンバ、親を持たない記述にする。
        if(isNotVaild(c)){
            return cc;
        }
        cc.setAttribute(processClassAttributeList(c));
        cc.setField(processConstraintFieldDescList(c));
        cc.setProperty(processConstraintPropertyDescList(c));
        // Must follow setAttribute, because the group map is derived from the class-level
        // attributes just stored.
        cc.setGroupseaquence(getGroupseaquence(cc.getAttribute()));
        if(c.getSuperclass()!=null){
            Class<?> sc = c.getSuperclass();
            // sc.isAssignableFrom(Object.class) is true only when sc is java.lang.Object, so this
            // skips Object and recurses into every other superclass.
            if(!sc.isAssignableFrom(Object.class)){
                cc.setSuperclass(getConstraintDesc(c.getSuperclass()));
            }
        }        
        // Interfaces are read from c itself; an interface's own super-interfaces are reached when
        // that interface is built recursively, since an interface has no superclass.
        Class<?>[] interfaces = c.getInterfaces();
        // getInterfaces returns an empty array rather than null for a class with no interfaces; in
        // that case setInterfaces is not called at all.
        if(interfaces==null||interfaces.length==0){
            return cc;
        }

        List<ConstraintClassDesc> l = new ArrayList<ConstraintClassDesc>();
        for (int i = 0; i < interfaces.length; i++) {
            Class<?> iface = interfaces[i];
            ConstraintClassDesc ccdi = getConstraintDesc(iface);
            if(ccdi!=null){
                l.add(ccdi);
            }
        }
        cc.setInterfaces(l);
        return cc;
    }
    
    /**
     * c自身にNotVaildが付与されている場合、またはcかそのスーパークラスのNotVaildのvalue()に
     * cが代入可能なクラスが指定されている場合にtrueを返します。
     */
    private boolean isNotVaild(Class<?> c) {
        if(c.isAnnotationPresent(NotVaild.class)){
            return true;
        }
        // The walk starts at the superclass, and NotVaild on c itself was already handled above.
        // Example: Base carries NotVaild({Child.class}) and Child extends Base; Child and any
        // subclass of Child pass isAssignableFrom and are excluded, while a sibling subclass of
        // Base that is not a Child is still processed.
        for (Class<?> sc = c.getSuperclass(); sc != null; sc = sc.getSuperclass()) {
            NotVaild notVaild = sc.getAnnotation(NotVaild.class);
            if(notVaild==null){continue;}
            for (Class<?> target : notVaild.value()) {
                if(target.isAssignableFrom(c)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps attribute names to their group sets, only for attributes that report groups; a repeated
     * name keeps the last attribute's groups, and the HashMap gives no key order.
     */
    private Map<String, Set<String>> getGroupseaquence(List<ConstraintAttributeDesc> attribute) {
        Map<String,Set<String>> m = new HashMap<String,Set<String>>();
        for (ConstraintAttributeDesc cad : attribute) {
            if(cad.isGroups()){
                m.put(cad.getName(), cad.getGroups());
            }
        }
        return m;
    }

    private List<ConstraintAttributeDesc> processClassAttributeList(Class<?> c) {
        // getDeclaredAnnotations ignores annotations inherited from a superclass, and every
        // annotation other than UsingJPAColumn is dropped here.
        Annotation[] classAno = c.getDeclaredAnnotations();
        List<ConstraintAttributeDesc> list = new ArrayList<ConstraintAttributeDesc>();
        for (int i = 0; i < classAno.length; i++) {
            Annotation annotation = classAno[i];
            if(isUsingJPAColumn(annotation)){
                UsingJPAColumn usingJPAColumn = (UsingJPAColumn)annotation;
                ConstraintAttributeDesc cad = processUsingJPAColumn(usingJPAColumn);
                list.add(cad);
                continue;
            }
        }
        return list;
    }
    
    private ConstraintAttributeDesc processUsingJPAColumn(UsingJPAColumn annotation) {
        // The desc carries only the annotation and the flag; no validator class, index, groups or
        // parameters are set for it.
        ConstraintAttributeDesc cad = new ConstraintAttributeDesc();
        cad.setAnnotation(annotation);
        cad.setUsingJPAColumn(true);
        return cad;
    }
    
    
    private Set<String> createGroupSet(String[] ary) {
        Set<String> set = new LinkedHashSet<String>();
        // A missing or empty group list means the single group "default"; the LinkedHashSet keeps
        // declaration order and drops repeats, e.g. {"b","a","b"} gives [b, a].
        if(ary==null||ary.length==0){
            set.add("default");
            return set;
        }        
        for (int i = 0; i < ary.length; i++) {
            String string = ary[i];
            set.add(string);
        }
        return set;
    }
    private boolean isUsingJPAColumn(Annotation annotation) {
        if(annotation instanceof UsingJPAColumn){
            return true;
        }
        return false;
    }
    
    
    /**
     * Gathers attributes from three sources for each annotation on the member: the annotation
     * itself, the annotations in its value() array, and the annotation type's own meta-annotations
     * together with their value() arrays. Annotations that are not constraints, such as Retention,
     * yield null and are skipped.
     */
    private void processAttributeList(AccessibleObject ao, AbstractConstraintMemberDesc cfd) {
        List<ConstraintAttributeDesc> list = new ArrayList<ConstraintAttributeDesc>();
        for (Annotation annotation : ao.getAnnotations() ) {
            ConstraintAttributeDesc cad = processAttribute(annotation,cfd);
            if(cad!=null){
                list.add(cad);
            }
            Set<Annotation> s = getInnerList(annotation);
            if(s!=null){
                for (Annotation ano : s) {
                    ConstraintAttributeDesc cadoverride = processAttribute(ano,cfd);
                    if(cadoverride!=null){
                        list.add(cadoverride);
                    }     
                }
            }
            for (Annotation ano : annotation.annotationType().getAnnotations()) {//meta annotation only for consider one level
                ConstraintAttributeDesc cadoverride = processAttribute(ano,cfd);
                if(cadoverride!=null){
                    list.add(cadoverride);
                }  
                Set<Annotation> soverride = getInnerList(ano);
                if(soverride!=null){
                    for (Annotation innerano : soverride) {
                        ConstraintAttributeDesc cadoverridelist = processAttribute(innerano,cfd);
                        if(cadoverridelist!=null){
                            list.add(cadoverridelist);
                        }     
                    }
                } 
            }            
        }
        // Sorting happens only after all sources are merged, so attributes found through
        // containers or meta-annotations are ordered together with direct ones.
        IndexComparator.sort(list);
        cfd.setAttribute(list);
    }
        
    /**
     * Returns a constraint attribute for a constraint annotation, a ColumnConstraint attribute for
     * an opted-in JPA Column, and null for anything else.
     */
    private <A extends Annotation> ConstraintAttributeDesc processAttribute(A annotation, AbstractConstraintMemberDesc cfd) {
        if(ValidationUtils.isConstraintAnnotation(annotation)){
            // The validator class comes from the ConstraintValidator meta-annotation on the
            // annotation's type.
            ConstraintValidator vcAnno = annotation.annotationType().getAnnotation(ConstraintValidator.class);
            ConstraintAttributeDesc cad = new ConstraintAttributeDesc();
            cad.setAnnotation(annotation);
            cad.setConstraintClass(vcAnno.value());
            cad.setIndex(getIndex(annotation));
            cad.setGroups(getGroups(annotation));
            cad.setParameters(getParameter(annotation,cfd));
            cad.setBeanValueParameter(ValidationUtils.isBeanValueParameterAnnotation(annotation));
            return cad;
        }else if(isJPA_Column){
            if(annotation instanceof Column && isUsingJPAColumn(cfd)){
                ConstraintAttributeDesc cad = new ConstraintAttributeDesc();
                cad.setAnnotation(annotation);
                cad.setConstraintClass(ColumnConstraint.class);
                cad.setIndex(getIndex(annotation));
                cad.setGroups(createGroupSet(null));
                // Columnにはmessage()が無いため、メッセージのキーを設定する。
                Map<String,Object> param = getParameter(annotation,cfd);
                // getParameter returns a fresh HashMap, so adding this key is allowed; the map's
                // "name" entry already falls back to the member desc's name when Column.name() is
                // empty.
                param.put("message","{javax.persistence.Column}");
                cad.setParameters(param);
                return cad;
            }
        }   
        return null;
    }
    
    /**
     * メンバの宣言クラスにUsingJPAColumnが付与され、usingPropertyNames()が空か
     * メンバの名前を含む場合にtrueを返します。
     */
    private boolean isUsingJPAColumn(AbstractConstraintMemberDesc cfd) {
        // The desc type picks the cast: FIELD means a ConstraintFieldDesc, and any other type is
        // treated as a ConstraintPropertyDesc.
        Member member = cfd.getType()==ConstraintType.FIELD ? ((ConstraintFieldDesc)cfd).getField() : ((ConstraintPropertyDesc)cfd).getMethod();
        UsingJPAColumn usingJPAColumn = member.getDeclaringClass().getAnnotation(UsingJPAColumn.class);
        if(usingJPAColumn==null){
            return false;
        }
        String[] names = usingJPAColumn.usingPropertyNames();
        // Names are matched against the raw member name, so for a property the method name counts:
        // usingPropertyNames {"id"} matches a field id but not a method getId.
        return names.length==0 || Arrays.asList(names).contains(member.getName());
    }

    /**
     * Returns the annotations held in the value() array of a container
     * annotation, or null if there are none.
     */
    private Set<Annotation> getInnerList(Annotation annotation) {
        // Only the first element's type is checked and the rest are cast to Annotation; non-array,
        // empty or non-annotation values give null, and equal annotations collapse in the
        // LinkedHashSet.
        Object o = getAnnotationValue(annotation, "value");
        if(o!=null){
            if(o.getClass().isArray()){
                if(Array.getLength(o)>0){
                    Object ano = Array.get(o,0);
                    if(ano==null){return null;}
                    if(Annotation.class.isAssignableFrom(ano.getClass())){
                        Set<Annotation> set = new LinkedHashSet<Annotation>();
                        set.add((Annotation)ano);
                        for (int i = 1; i < Array.getLength(o); i++) {
                           set.add((Annotation) Array.get(o,i)); 
                        }
                        return set;
                    }
                    return null;
                }
                return null;
            }else {
                return null;
            }
        }
        return null;
    }

    

    /**
     * Traces: an int member 3 boxes to Integer and returns 3; a String "7" parses to 7; "x" or an
     * array value gives -1; a type with no index member also gives -1.
     */
    private int getIndex(Annotation annotation) {
        Object o = getAnnotationValue(annotation, "index");
        if(o!=null){
            if(o.getClass().isArray()){
                return -1;
            }else {
                if(o.getClass().isAssignableFrom(Integer.class)){
                    return (Integer) o;
                }else{
                    try{
                        return Integer.parseInt(o.toString());
                    }catch (Exception e) {
                       return -1;
                    }
                }
            }
        }else {
            return -1;
        }  
    }
 
    /**
     * Invokes every member declared on the annotation type and keys each result by member name; a
     * "name" member that is null or empty is replaced by the member desc's name. Any reflective
     * failure stops the build with a ValidationException.
     */
    private Map<String, Object> getParameter(Annotation annotation, AbstractConstraintMemberDesc cfd) {
        Map<String,Object> param = new HashMap<String,Object>();
        Method[] md = annotation.annotationType().getDeclaredMethods();
        for (Method m : md) {
            try{
                if("name".equals(m.getName())){
                    Object o = m.invoke(annotation);
                    if(o==null||"".equals(o.toString())){
                        param.put(m.getName(),cfd.getName());
                    }else{
                        param.put(m.getName(),o);
                    }                 
                }else {
                    param.put(m.getName(), m.invoke(annotation));    
                }
            } catch (Exception e) {
                throw new ValidationException("Unable to read annotation parameters: "+annotation.getClass(), e);                
            }     
        }
        return param;
    }
    
    private Set<String> getGroups(Annotation annotation) {
        String [] ary = null;
        Object o = getAnnotationValue(annotation, "groups");
        // Only a String[] groups member is used; a groups member of another array type, such as
        // Class[], falls back to the "default" group.
        if(o!=null&&o.getClass().isArray()&&o.getClass().isAssignableFrom(String[].class) ){
            ary = (String[])o;
        }
        return createGroupSet(ary);
    }
    
    /**
     * @param f    Field
     * @return     ConstraintFieldDesc
     */
    private ConstraintFieldDesc processConstraintFieldDesc(Field f){
        ConstraintFieldDesc cfd = new ConstraintFieldDesc();
        cfd.setField(f);
        cfd.setFieldName(f.getName());
        // The id is the declaring class name, "#" and the field name, e.g.
        // "com.example.User#email".
        cfd.setId(f.getDeclaringClass().getName()+"#"+f.getName());
        cfd.setValid(isValid(f));
        cfd.setGraph(isGraph(f));
        // Must run before processAttributeList: it sets the index and name from ConstraintID, and
        // getParameter reads that name as the fallback for an empty "name" member.
        processConstraintID(f,cfd);
        cfd.setAttType(f.getType());
        processAttributeList(f,cfd);
        return cfd;
    }
    
    private boolean isGraph(Field f) {
        return ReflectionUtils.isGraph(f.getType());
    }
    
    private boolean isGraph(Method m) {
        return ReflectionUtils.isGraph(m.getReturnType());
    }    

    private void processConstraintID(AccessibleObject ao, AbstractConstraintMemberDesc cfd) {
        if(ao==null){return;}
        ConstraintID constraintid = ao.getAnnotation(ConstraintID.class);
        if(constraintid == null){return;}
        cfd.setIndex(constraintid.index());
        cfd.setName(constraintid.name());
    }

    private boolean isValid(AccessibleObject ao) {
        if(ao==null){return false;}
        Valid valid = ao.getAnnotation(Valid.class);
        if(valid==null){return false;}
        return true;
    }
    
    private List<ConstraintFieldDesc> processConstraintFieldDescList(Class<?> c) {
        List<ConstraintFieldDesc> list = new ArrayList<ConstraintFieldDesc> ();
        // getDeclaredFields covers private fields but not inherited ones, which reach the tree
        // through the superclass desc; every field gets a desc, whether constrained or not.
        Field[] field = c.getDeclaredFields();
        for (int i = 0; i < field.length; i++) {
            Field field2 = field[i];
            ConstraintFieldDesc cfd = processConstraintFieldDesc(field2);
            list.add(cfd);
        }
        IndexComparator.sort(list);
        return list;
    }
    
    /**
     * @param m    Method
     * @return     ConstraintPropertyDesc
     */
    private ConstraintPropertyDesc processConstraintPropertyDesc(Method m){
        ConstraintPropertyDesc cpd = new ConstraintPropertyDesc();
        cpd.setPropertyName(m.getName());
        cpd.setMethod(m);
        // Every declared method becomes a property desc, not only getters, and the id uses the
        // method name alone, so overloads such as two methods named get share the id "X#get".
        cpd.setId(m.getDeclaringClass().getName()+"#"+m.getName());
        cpd.setValid(isValid(m));
        cpd.setGraph(isGraph(m));
        cpd.setAttType(m.getReturnType());
        // As for fields, the ConstraintID name is set before the attribute parameters read it.
        processConstraintID(m,cpd);
        processAttributeList(m,cpd);
        return cpd;
    }

    private List<ConstraintPropertyDesc> processConstraintPropertyDescList(Class<?> c) {
        List<ConstraintPropertyDesc> list = new ArrayList<ConstraintPropertyDesc> ();
        Method[] method = c.getDeclaredMethods();
        for (int i = 0; i < method.length; i++) {
            Method method2 = method[i];
            ConstraintPropertyDesc cpd = processConstraintPropertyDesc(method2);
            list.add(cpd);
        }
        IndexComparator.sort(list);
        return list;
    }

    /**
     * Invokes the annotation member with the given name.
     *
     * @return  the member's value, or <tt>null</tt> if the member does not
     *          exist or cannot be invoked
     */
    private Object getAnnotationValue(Annotation annotation,String name) {
        Method m = null;
        try {
            // getDeclaredMethod looks only for a no-argument member with exactly this name; if
            // there is none, m stays null.
            m = annotation.annotationType().getDeclaredMethod(name);
        } catch (NoSuchMethodException e) {}
        if(m==null){ return null; }       
        try {
            return m.invoke(annotation);
        } catch (Exception e) {
            return null;
        }     
    }
    
    
}
