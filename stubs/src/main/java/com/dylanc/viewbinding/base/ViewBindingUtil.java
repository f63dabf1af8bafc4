// Replacement for dylanc's ViewBinding helper (not served): inflates the ViewBinding class that a
// base activity or fragment names as a type argument, through the binding's static inflate method.
package com.dylanc.viewbinding.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ViewBindingUtil {
    private ViewBindingUtil() {
    }

    public static ViewBinding inflateWithGeneric(Object genericOwner, LayoutInflater inflater) {
        return invoke(findBindingClass(genericOwner), new Class<?>[]{LayoutInflater.class}, inflater);
    }

    public static ViewBinding inflateWithGeneric(Object genericOwner, LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        return invoke(findBindingClass(genericOwner),
                new Class<?>[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                inflater, parent, attachToParent);
    }

    /** Walks up from the owner's class to the first type argument that is a ViewBinding. */
    private static Class<?> findBindingClass(Object owner) {
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<?>) arg;
                }
            }
        }
        throw new IllegalArgumentException("No ViewBinding type argument on " + owner.getClass().getName());
    }

    private static ViewBinding invoke(Class<?> bindingClass, Class<?>[] types, Object... args) {
        try {
            Method inflate = bindingClass.getMethod("inflate", types);
            return (ViewBinding) inflate.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + bindingClass.getName(), e);
        }
    }
}
