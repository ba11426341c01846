/*
 * Event specialised to Brand; the constructor passes the supplied ResultCreator for Brand
 * unchanged to the Event superclass.
 */
package co.pelrarel.app.core.service.event.cloth;

import co.pelrarel.app.core.service.event.Event;
import co.pelrarel.app.core.service.event.ResultCreator;
import co.pelrarel.app.model.Brand;

public class LoadAllBrandsEvent extends Event<Brand> {

    public LoadAllBrandsEvent(ResultCreator<Brand> resultCreator) {
        super(resultCreator);
    }
}
