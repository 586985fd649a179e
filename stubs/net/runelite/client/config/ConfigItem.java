// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.client.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConfigItem
{
	int position() default 0;

	String keyName();

	String name();

	String description() default "";
}
