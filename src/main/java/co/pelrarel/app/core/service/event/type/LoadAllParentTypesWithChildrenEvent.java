/*
 * No constructor is written, so Java supplies the default no-argument one.
 */
package co.pelrarel.app.core.service.event.type;

public class LoadAllParentTypesWithChildrenEvent {
}
