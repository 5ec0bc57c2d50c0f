package com.jaltetec.didgah.inventory.stocktaking.model;

import java.util.ArrayList;

/**
 * Body of the save request: the stocktaking's guid and one StocktakingDetailSaveModel per counted
 * item.
 */
public class StocktakingSaveModel {
    public String EncStocktakingGuid;
    /**
     * This is a raw list, and each element is expected to be a StocktakingDetailSaveModel.
     */
    public ArrayList StocktakingDetailSaveModels;
}
