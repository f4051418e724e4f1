package com.norvarix.palm.bean;

import java.io.Serializable;

/**
 * One entry of the marketing list (LaunchMarket.data). Nothing reads its fields.
 */
public class MarketingEntity implements Serializable {
}
