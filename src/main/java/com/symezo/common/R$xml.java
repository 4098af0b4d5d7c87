/*
 * Holds one non-final static int id, 0x7f160001, read by field name.
 */
package com.symezo.common;

public final class R$xml {
  public static int ga_ad_services_config = 0x7f160001;
}
