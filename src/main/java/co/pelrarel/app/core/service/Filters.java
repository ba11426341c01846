/*
 * Holds optional clothing filters (brand, size, year, price range) and turns the ones that are set
 * into SQL conditions. createWhere starts every condition with " and", so the result is meant to
 * follow an existing where clause, and it is empty when no filter is set. Size and year are quoted
 * with sqlEscapeString. For a brand with id 3 and a price range from 10 with end 0, the result is
 * " and brand_id=3 and price >= 10.0".
 */
package co.pelrarel.app.core.service;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import co.pelrarel.app.model.Brand;

import java.io.Serializable;

public class Filters implements Serializable {

	private Brand brand;
	private String size;
	private String year;
	private PriceRange priceRange;

	public Brand getBrand() {
		return brand;
	}

	public String getSize() {
		return size;
	}

	public String getYear() {
		return year;
	}

	public PriceRange getPriceRange() {
		return priceRange;
	}

	public void setBrand(Brand brand) {
		this.brand = brand;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setPriceRange(PriceRange priceRange) {
		this.priceRange = priceRange;
	}

	public String createWhere() {
		StringBuilder sb = new StringBuilder();
		if (hasBrandFilter()) {
			sb.append(" and").append(" brand_id=").append(brand.getId());
		}
		if (hasSizeFilter()) {
			sb.append(" and").append(" size = ").append(DatabaseUtils.sqlEscapeString(size));
		}
		if (hasYearFilter()) {
			sb.append(" and").append(" year = ").append(DatabaseUtils.sqlEscapeString(year));
		}
		// A range of 0 to 50 still writes the start bound, giving " and price >= 0.0 and price
		// <=50.0".
		if (hasPriceFilter()) {
			float start = priceRange.getStart();
			sb.append(" and").append(" price >= ").append(start);
			float end = priceRange.getEnd();
			if (end > 0) {
				sb.append(" and").append(" price <=").append(end);
			}
		}
		return sb.toString();
	}

	public boolean hasSizeFilter() {
		return !TextUtils.isEmpty(size);
	}

	public boolean hasPriceFilter() {
		// A price filter counts when either bound is non-zero; an end of 0 leaves it open-ended.
		return priceRange != null && (priceRange.getStart() != 0 || priceRange.getEnd() != 0);
	}

	public boolean hasYearFilter() {
		return !TextUtils.isEmpty(year);
	}

	public boolean hasBrandFilter() {
		return brand != null;
	}
}
