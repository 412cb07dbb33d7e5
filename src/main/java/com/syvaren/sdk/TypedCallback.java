/*
 * A result callback whose lifecycle hooks do nothing and whose failure type is always String. The
 * success type is read from the type argument of the subclass's generic superclass.
 */
package com.syvaren.sdk;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypedCallback<V> extends ResultCallback<V, String> {
    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public Type getSucceedType() {
        Type superType = this.getClass().getGenericSuperclass();
        // This needs a direct subclass that names V. For example, new TypedCallback<User>() {}
        // yields User.
        return superType == null ? null : ((ParameterizedType)superType).getActualTypeArguments()[0];
    }

    @Override
    public Type getFailedType() {
        return String.class;
    }
}
