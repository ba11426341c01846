/*
 * Holds no data; its class type alone identifies the request.
 */
package co.pelrarel.app.core.service.event.cloth;

public class FindMaxPriceEvent {
}
