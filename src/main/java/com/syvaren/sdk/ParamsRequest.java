/*
 * Ad info whose category is its placement and type, stored under keys "p" and "t" and encoded by
 * HttpClient.
 */
package com.syvaren.sdk;

public class ParamsRequest extends AdInfoBase {

    public final String placement;
    public final String type;

    public ParamsRequest(String placement, String type) {
        this.placement = placement;
        this.type = type;
    }

    @Override
    public String getCategory() {
        return HttpClient.getInstance().encode(1,
                AdConfig.of("p", placement)
                        .put("t", type)
                        .build());
    }
}
