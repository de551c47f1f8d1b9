/*
 * Declares no fields or methods, so it holds no data.
 */
package com.bralatia.advisor.models;

public class LegalEntity {
}
