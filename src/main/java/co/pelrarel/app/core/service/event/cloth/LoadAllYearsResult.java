/*
 * Wraps a list of year strings, returning the same reference it was given.
 */
package co.pelrarel.app.core.service.event.cloth;

import java.util.List;

public class LoadAllYearsResult {

    private List<String> years;

    public LoadAllYearsResult(List<String> years) {
        this.years = years;
    }

    public List<String> getYears() {
        return years;
    }
}
