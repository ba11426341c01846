/*
 * Empty class with no fields or methods, so an instance carries no data beyond its type.
 */
package co.pelrarel.app.ui.combination.grid.event;

public class FilterByCollectionClickedEvent {

}
