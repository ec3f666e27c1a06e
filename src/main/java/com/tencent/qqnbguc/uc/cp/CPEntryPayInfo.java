/*
 * Mutable fields for one payment; parseCPEntryCommand fills role, level, amount and callback and
 * leaves the order fields at their defaults.
 */
package com.tencent.qqnbguc.uc.cp;

public class CPEntryPayInfo {
	
	public int roleId = 0;
	
	public String roleName = null;
	
	public int level = 0;
	
	public float amount = 0;
	
	public String callback = null;
	
	public String orderId = null;
	
	public float orderAmount  = 0;
	
	public int payway = 0;
	
	public String payWayName = null;
}
