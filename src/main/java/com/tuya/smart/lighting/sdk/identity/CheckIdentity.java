package com.tuya.smart.lighting.sdk.identity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field that only a user holding the permission code {@code key} may use.
 * {@code tag} is the view's tag, by which AutoActionProcess finds it under a root view.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CheckIdentity {
    String key();

    String tag();
}
