/*
 * Maps the server's nested department data onto the app's selection tree. Each level's exchange
 * copies the guid and the title into a new app object. The department and activity-type levels
 * also pass their child arrays to UiUtils.collectArrayResults for the list below them. No level
 * reads its inputs argument.
 */
package com.jaltetec.didgah.inventory.solrabex.model;

import app.ui.Exchanger;
import app.ui.UiUtils;

import solrabex.select.FinancialActivityType;
import solrabex.select.FinancialDepartment;
import solrabex.select.FiscalYear;

/**
 * A financial department with its activity types and their fiscal years, as the server sends
 * them; exchange builds the app's FinancialDepartment tree.
 */
public class FinancialDepartmentModel implements Exchanger {
    public String DepartmentID;
    public String Title;
    public FinancialActivityTypeModel[] FinancialActivityTypes;

    @Override
    public FinancialDepartment exchange(Object... inputs) {
        FinancialDepartment department = new FinancialDepartment();
        department.guid = DepartmentID;
        department.name = Title;
        department.activityTypes = UiUtils.collectArrayResults(FinancialActivityTypes);
        return department;
    }

    /**
     * Middle level: one activity type, carrying the fiscal years the server lists under it.
     */
    public static class FinancialActivityTypeModel implements Exchanger {
        public String FinancialActivityTypeGuid;
        public String Title;
        public FiscalYearModel[] FiscalYearDetails;

        @Override
        public FinancialActivityType exchange(Object... inputs) {
            FinancialActivityType activityType = new FinancialActivityType();
            activityType.guid = FinancialActivityTypeGuid;
            activityType.name = Title;
            activityType.fiscalYears = UiUtils.collectArrayResults(FiscalYearDetails);
            return activityType;
        }
    }

    /**
     * Leaf level: it has no child array, so exchange only copies the guid and the title.
     */
    public static class FiscalYearModel implements Exchanger {
        public String FiscalYearDetailGuid;
        public String Title;

        @Override
        public FiscalYear exchange(Object... inputs) {
            FiscalYear fiscalYear = new FiscalYear();
            fiscalYear.guid = FiscalYearDetailGuid;
            fiscalYear.name = Title;
            return fiscalYear;
        }
    }
}
