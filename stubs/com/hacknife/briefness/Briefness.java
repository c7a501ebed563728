// Stand-in for the hacknife briefness view-binding library: finds and runs a host's generated binder.
package com.hacknife.briefness;

public class Briefness {
    public static Briefnessor bind(Object target) {
        return bind(target, target);
    }

    public static Briefnessor bind(Object target, Object source) {
        try {
            Briefnessor b = (Briefnessor) Class.forName(target.getClass().getName() + "Briefnessor").getDeclaredConstructor().newInstance();
            b.bind(target, source);
            return b;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
