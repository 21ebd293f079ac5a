/*
 * Package-private holder pairing a float price with an int size.
 */
package app.oec;

class PriceSize {
	float price;
	int size;
	PriceSize(float price, int size) {
		this.price = price;
		this.size = size;
	}
}
