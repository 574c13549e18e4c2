/*
 * Orders express list entries by subtype, then by main type, then by item name, each step using a
 * locale-aware Collator; two headers that share both types compare as equal.
 */
package com.system.o2o.express.util;

import com.system.o2o.express.Interface.O2OIItemExpressTypeInfo;
import com.system.o2o.express.bean.O2OExpressItem;
import com.system.o2o.express.bean.O2OExpressItemHeader;

import java.text.Collator;
import java.util.Comparator;

public class O2OExpressItemComparator implements Comparator<O2OIItemExpressTypeInfo> {

	/**
	 * Collator for the default locale at construction, so names sort by that locale's rules rather
	 * than raw char codes.
	 */
	final Collator collator;

	public O2OExpressItemComparator(){
		collator = Collator.getInstance();
	}

	@Override
	public int compare(O2OIItemExpressTypeInfo LHS, O2OIItemExpressTypeInfo RHS) {
		int x = 0;
		
		if(LHS.getItemSubType().equals(RHS.getItemSubType())){
			if(LHS.getItemMainType() == RHS.getItemMainType()){
				if(LHS instanceof O2OExpressItem && RHS instanceof O2OExpressItem){
					x = collator.compare(((O2OExpressItem)LHS).getmName(), ((O2OExpressItem)RHS).getmName());
				}else{
					//两个都是头部,头部位置固定不需要排序
					if( LHS instanceof O2OExpressItemHeader &&
						RHS instanceof O2OExpressItemHeader){
						// Returning 0 leaves header order to the sort; Collections.sort is stable,
						// so such headers keep their input order.
						x = 0;
					}else{
					x = collator.compare(LHS.getItemSubType(), RHS.getItemSubType());
					}
				}
			}else{
				// Main types differ here, so their string forms decide the order, not their int
				// values.
				x = collator.compare(LHS.getItemMainTypeString(), RHS.getItemMainTypeString());
			}			
		} else{
			x = collator.compare(LHS.getItemSubType(), RHS.getItemSubType());
		}
		return x;

	}
}
