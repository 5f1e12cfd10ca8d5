package com.telvaza;

/**
 * The configuration the EMI list's pay row asks EmiPaymentsRecyclerAdapter.getConfigHelper for;
 * that adapter has none to give.
 */
public class ConfigHelper {
}
