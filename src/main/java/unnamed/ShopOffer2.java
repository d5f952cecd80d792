package unnamed;

/**
 * One offer of the fishing shop as read from /data/shop.rr: name, weight, count and price.
 */
final class ShopOffer2 {
    String name;
    String weight;
    String count;
    String price;

    /**
     * All four fields stay strings, so they must be parsed before any arithmetic.
     */
    ShopOffer2(String name, String weight, String count, String price) {
        this.name = name;
        this.weight = weight;
        this.count = count;
        this.price = price;
    }
}
