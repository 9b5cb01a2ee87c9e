/** Stand-in for the Criteo Publisher SDK: a won bid and its price. */
package com.criteo.publisher;

public final class Bid {
    private final double price;

    public Bid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
