/*
 * Wraps a list of size strings, returning the same reference it was given.
 */
package co.pelrarel.app.core.service.event.cloth;

import java.util.List;

public class LoadAllSizesResult {

    private List<String> sizes;

    public LoadAllSizesResult(List<String> sizes) {
        this.sizes = sizes;
    }

    public List<String> getSizes() {
        return sizes;
    }
}
