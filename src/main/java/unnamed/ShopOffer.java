package unnamed;

/**
 * One shop offer as parsed by ExclusiveShopScreen.setOffers; the outer reference is not kept.
 */
public final class ShopOffer {
    String itemId;
    String title;
    int gamePrice;
    int realPrice;
    String category;
    String params;

    public ShopOffer(ExclusiveShopScreen outer, String itemId, String title, int gamePrice, int realPrice, String category, String params) {
        this.itemId = itemId;
        this.title = title;
        this.gamePrice = gamePrice;
        this.realPrice = realPrice;
        this.category = category;
        this.params = params;
    }
}
