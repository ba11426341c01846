/*
 * A field-less event class; receivers tell it apart only by its type.
 */
package co.pelrarel.app.ui.cloth.gallery.event;

public class TakePictureClickedEvent {}
