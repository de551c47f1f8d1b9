/*
 * Defines an empty marker interface that BankSummaryModelData implements.
 */
package com.bralatia.advisor.models

interface BaseModel
