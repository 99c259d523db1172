/*
 * Method annotation carrying a content type string, kept at runtime so reflection can read it.
 */
package dev.timon.logutils.webserver.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Produces {
    String value();
}
