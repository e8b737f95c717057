package payment;

/**
 * A payment channel (Alipay, WeChat pay ...). Info names the channel type an order is paid through.
 */
public class PayChannel {

    public static class Info {
        public String type;
    }
}
