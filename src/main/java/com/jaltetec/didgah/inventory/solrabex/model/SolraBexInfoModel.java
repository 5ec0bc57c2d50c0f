package com.jaltetec.didgah.inventory.solrabex.model;

/**
 * A financial selection as the server sends and receives it, by guids.
 */
public class SolraBexInfoModel {
    /**
     * It holds guids only, with no titles, unlike FinancialDepartmentModel.
     */
    public String SoftwareGuid;
    public String DepartmentID;
    public String FinancialActivityTypeGuid;
    public String FiscalYearDetailGuid;
}
