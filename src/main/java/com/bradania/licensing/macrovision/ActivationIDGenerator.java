/*
 * Produces activation IDs for the licensing library's IDGenerator callbacks. Each generator picks
 * a two-character prefix and a one-character suffix, then passes both to getID, which puts random
 * hex groups between them. Line items and bulk-entitlement web keys take both values from
 * substrings of the product name. Entitlements use fixed values. No instance state is kept, so
 * each call stands on its own.
 */
package com.bradania.licensing.macrovision;

import com.flexnet.operations.publicapi.AttributeSet;
import com.flexnet.operations.publicapi.BulkEntitlement;
import com.flexnet.operations.publicapi.Entitlement;
import com.flexnet.operations.publicapi.EntitlementLineItem;
import com.flexnet.operations.publicapi.IDGenerator;
import com.flexnet.operations.publicapi.MaintenanceItem;
import com.flexnet.operations.publicapi.Product;

import java.security.SecureRandom;
import java.util.Random;

public class ActivationIDGenerator implements IDGenerator { 

	private static final String EPB_IDENTIFIER = "EPB";
	private static final String EPS_IDENTIFIER = "EPS";
	private static final String MMB_IDENTIFIER = "MMB";
	private static final String MMS_IDENTIFIER = "MMS";
	private static final String ACD1_IDENTIFIER = "ACD1";
	private static final String ACD2_IDENTIFIER = "ACD2";
	private static final String ACD3_IDENTIFIER = "ACD3";
	private static final String DEMO_IDENTIFIER = "DEMO";
	private static final String SERVED_IDENTIFIER = "SERVED";
	private static final String PURCHASED_IDENTIFIER = "PURCHASED";
	
	public ActivationIDGenerator(){
		
	}
	
	/**
	 * Ignores its argument and always uses prefix "ff" and suffix "f", giving IDs shaped like
	 * ffxx-xxxx-xxxx-xxxx-xxxx-f.
	 */
	public String generateEntitlementID(Entitlement entitlement)
	{ 
		String pid = "ff";
		String endWith = "f";
		return getID(pid,endWith) ;
	}
	public String generateMaintenanceItemID(MaintenanceItem m){
		return "";
	}

	/**
	 * The first character is 1 for names containing MMB, 2 for MMS, and 0 otherwise. The second is
	 * 1 for names ending in ACD or containing ACD1, then 2 for ACD2, 3 for ACD3, and 0 otherwise.
	 * A name containing EPB or EPS overrides both, giving "11" or "22". For example, "MMBv4.0ACD3"
	 * gives "13", and a null product or name gives "00".
	 */
	private String getProductIdentifier(Product product) 
	{//NAME=MMBv4.0;VERSION=4.0
		String pid ="00";
		String productDigit="0";
		String acdDigit="0";
		
		if(product==null || product.getName()==null)
			return pid;
		
		if(product.getName().indexOf("MMB")!=-1)
			productDigit = "1";
		else if(product.getName().indexOf("MMS")!=-1)
			productDigit = "2";
		
		if(product.getName().endsWith("ACD") ||product.getName().indexOf("ACD1")!=-1)
			acdDigit="1";
		else if(product.getName().indexOf("ACD2")!=-1)
			acdDigit="2";
		else if(product.getName().indexOf("ACD3")!=-1)
			acdDigit="3";
		
		pid=productDigit+acdDigit;
		
		if(product==null || product.getName()==null)
			return pid;
		
		if(product.getName().indexOf("EPB")!=-1)
			pid="11";			
		else if(product.getName().indexOf("EPS")!=-1)
			pid="22";		
		
		return pid;
		
	}
	/**
	 * The first match wins: ACD gives "a", DEMO gives "0", and PRO or no match gives "f". A null
	 * name throws, and the callers catch that.
	 */
	private String getEndWithByProductName(String name) 
	{	
		String endWith="f";
		if(name.contains("ACD"))
			endWith="a";
		else if(name.contains("PRO"))
			endWith="f";
		else if(name.contains("DEMO"))
			endWith="0";
		return endWith;
		
	}
	private String getProductIdentifierByEntitlementDesc(String desc) 
	{//NAME=MMBv4.0;VERSION=4.0
		String pid ="00";
		
		if(desc==null )
			return pid;
		
		if(desc.indexOf("EPB")!=-1)
			pid="11";			
		else if(desc.indexOf("EPS")!=-1)
			pid="22";		
		
		return pid;
		
	}
	private String getDescriptorIdentifier(AttributeSet attributeSet) 
	{
		return "f";
	}




	public String generateLineItemID(EntitlementLineItem entitlementLineItem) {
		String pid = getProductIdentifier(entitlementLineItem.getProduct());
		String endWith = "e";
		// A null product or name makes this lookup throw; the empty catch then keeps the default
		// suffix "e".
		try{
		endWith = getEndWithByProductName(entitlementLineItem.getProduct().getName());
		}catch(Exception e){}
		return getID(pid,endWith) ;
	}

	public String generateWebRegKey(BulkEntitlement bulkEntitlement) {
		String pid = getProductIdentifier(bulkEntitlement.getProduct());
		
		String endWith = "e";
		try{
		endWith = getEndWithByProductName(bulkEntitlement.getProduct().getName());
		}catch(Exception e){}
		return getID(pid,endWith) ;
	}
	
	
	/**
	 * Loop indexes 3 to 25 add a hyphen at each multiple of 5 and one hex digit otherwise, so
	 * there are 18 digits in all. Indexes 3 and 4 extend the prefix into a four-character group.
	 * With prefix "13" and suffix "a", the result looks like 13xx-xxxx-xxxx-xxxx-xxxx-a, 26
	 * characters long.
	 */
	private String getID(String pid,String endWith)
	{
		String id=pid;		
		 Random r = new SecureRandom();
		 
		 // random hex digits in groups of four, separated by hyphens
		 for(int i=3;i<26;i++){
			 if(i%5==0)
				 id+="-";
			 else		 
				id += Integer.toHexString(r.nextInt(16)).charAt(0);			 							 
		 }
		 id += endWith ;
		
		return id ;
	}



	
}
