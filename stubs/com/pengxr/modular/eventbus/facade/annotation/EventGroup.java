/*
 * Small stand-in for ModularEventBus (com.pengxr.modular.eventbus, served by no registry): the
 * annotation that marks an interface whose methods name a group of events. The app's generated
 * EventDefineOf* classes are written by hand, so nothing reads it here.
 */
package com.pengxr.modular.eventbus.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface EventGroup {
}
