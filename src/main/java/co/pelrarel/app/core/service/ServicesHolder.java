/*
 * Holds the four services, each filled by field injection.
 */
package co.pelrarel.app.core.service;

import javax.inject.Inject;

public class ServicesHolder {
	@Inject ClothService clothService;
	@Inject CollectionService collectionService;
	@Inject CombinationService combinationService;
	@Inject TypeService typeService;
}
