/*
 * Stands in for the WeChat Pay SDK and the Alipay SDK. Both are billing services and are not
 * rebuilt here. It takes an order's pay fields and answers unpaid; only a test's own call to
 * setPaidForTest(true) makes it answer paid.
 */
package billing;

public final class PayStandIn {
    /**
     * This flag is static, so it stays set for later tests until setPaidForTest(false) is called.
     */
    private static boolean paid;

    private PayStandIn() {
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static boolean payWeixin(String appid, String partnerid, String prepayid, String packagestr,
                                    String noncestr, String timestamp, String sign) {
        return paid && filled(appid, partnerid, prepayid, packagestr, noncestr, timestamp, sign);
    }

    public static boolean payAlipay(String orderStr) {
        return paid && filled(orderStr);
    }

    private static boolean filled(String... fields) {
        for (String field : fields) {
            if (field == null || field.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
