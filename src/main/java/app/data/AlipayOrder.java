/*
 * Holds one payment order as a plain value: the constructor copies each argument into the public
 * field of the same name, with no checks or conversions, and callers then read or change the
 * fields directly. Because the class is Serializable, an order can be passed whole, and its
 * periodGoods goes with it, which works because Book is Serializable too.
 */
package app.data;

import java.io.Serializable;

/**
 * An order for a book, series, period goods or recharge as the server answers it: the item, the
 * member, the pay state and the pay channel's parameters (Alipay and WeChat). The alipay table
 * keeps the item, member, order number, time, price, pay method and state.
 */
public class AlipayOrder implements Serializable {
    public int id;
    public String name;
    public int type;
    public int companyId;
    public String companyIdentifier;
    public int memberId;
    /**
     * The period goods the order is for, held by reference, so changing it here also changes the
     * Book it was built from.
     */
    public Book periodGoods;
    public String cover;
    public String author;
    public String publish;
    public String publishedAt;
    public int contentsNumber;
    public int payStatus;
    /**
     * totalPrice, price and payWallet are separate doubles set independently, and nothing here
     * derives one from another.
     */
    public double totalPrice;
    public String orderNo;
    /**
     * time, startTime and expirationTime are plain longs passed through unchanged, with no unit
     * conversion applied here.
     */
    public long time;
    public long startTime;
    public long expirationTime;
    public int payMethod;
    /**
     * From partnerId to paramStr the fields hold the pay channel's parameters as given, all as
     * strings with nothing parsed.
     */
    public String partnerId;
    public String signStr;
    public String subject;
    public String orderBody;
    public String service;
    public String charset;
    public String signType;
    public String notifyUrl;
    public String paymentType;
    public String sellerId;
    public String payBPy;
    public String noncestr;
    public String prepayId;
    public String packageStr;
    public String paramStr;
    public int orderType;
    public String orderId;
    public String appId;
    public String orderItemType;
    public String orderItemId;
    public String orderPeriodId;
    public String ssoToken;
    /**
     * The wx fields are WeChat's parameters, and wxStartTime and wxEndTime are strings, unlike the
     * numeric time fields above.
     */
    public String wxAppId;
    public String wxMchId;
    public String wxApiKey;
    public String wxStartTime;
    public String wxEndTime;
    public String distributorId;
    public String promotionId;
    public double price;
    public double payWallet;
    public String firstCatCode;
    public int targetType;
    public boolean isGift;
    /**
     * improperPrice is a String, unlike the double price fields, so it is kept as text and not
     * used in any arithmetic here.
     */
    public String improperPrice;
    /**
     * The only field the constructor leaves unset, so it stays null until a caller assigns it
     * directly.
     */
    public String identifier;

    /**
     * Takes every other field in declaration order; many neighbours share a type, such as runs of
     * String, long or double, so swapped arguments still compile and must be matched by position.
     */
    public AlipayOrder(int id, String name, int type, int companyId, String companyIdentifier, int memberId,
                       Book periodGoods, String cover, String author, String publish, String publishedAt,
                       int contentsNumber, int payStatus, double totalPrice, String orderNo, long time,
                       long startTime, long expirationTime, int payMethod, String partnerId, String signStr,
                       String subject, String orderBody, String service, String charset, String signType,
                       String notifyUrl, String paymentType, String sellerId, String payBPy, String noncestr,
                       String prepayId, String packageStr, String paramStr, int orderType, String orderId,
                       String appId, String orderItemType, String orderItemId, String orderPeriodId, String ssoToken,
                       String wxAppId, String wxMchId, String wxApiKey, String wxStartTime, String wxEndTime,
                       String distributorId, String promotionId, double price, double payWallet, String firstCatCode,
                       int targetType, boolean isGift, String improperPrice) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.companyId = companyId;
        this.companyIdentifier = companyIdentifier;
        this.memberId = memberId;
        this.periodGoods = periodGoods;
        this.cover = cover;
        this.author = author;
        this.publish = publish;
        this.publishedAt = publishedAt;
        this.contentsNumber = contentsNumber;
        this.payStatus = payStatus;
        this.totalPrice = totalPrice;
        this.orderNo = orderNo;
        this.time = time;
        this.startTime = startTime;
        this.expirationTime = expirationTime;
        this.payMethod = payMethod;
        this.partnerId = partnerId;
        this.signStr = signStr;
        this.subject = subject;
        this.orderBody = orderBody;
        this.service = service;
        this.charset = charset;
        this.signType = signType;
        this.notifyUrl = notifyUrl;
        this.paymentType = paymentType;
        this.sellerId = sellerId;
        this.payBPy = payBPy;
        this.noncestr = noncestr;
        this.prepayId = prepayId;
        this.packageStr = packageStr;
        this.paramStr = paramStr;
        this.orderType = orderType;
        this.orderId = orderId;
        this.appId = appId;
        this.orderItemType = orderItemType;
        this.orderItemId = orderItemId;
        this.orderPeriodId = orderPeriodId;
        this.ssoToken = ssoToken;
        this.wxAppId = wxAppId;
        this.wxMchId = wxMchId;
        this.wxApiKey = wxApiKey;
        this.wxStartTime = wxStartTime;
        this.wxEndTime = wxEndTime;
        this.distributorId = distributorId;
        this.promotionId = promotionId;
        this.price = price;
        this.payWallet = payWallet;
        this.firstCatCode = firstCatCode;
        this.targetType = targetType;
        this.isGift = isGift;
        this.improperPrice = improperPrice;
    }
}
