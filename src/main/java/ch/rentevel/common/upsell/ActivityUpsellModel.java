package ch.rentevel.common.upsell;

/**
 * An upsell shown as a full screen by UpsellRenderingActivity (extra "upsell" names the model).
 */
public interface ActivityUpsellModel extends UpsellModel {
}
