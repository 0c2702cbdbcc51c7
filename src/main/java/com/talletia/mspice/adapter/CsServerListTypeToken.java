/*
 * Gson type token whose getType() yields List<CsServerListBean>, so DomainSettingItem can parse
 * the stored server list JSON.
 */
package com.talletia.mspice.adapter;

import com.google.gson.reflect.TypeToken;
import com.talletia.mspice.entity.json.CsServerListBean;

import java.util.List;

class CsServerListTypeToken extends TypeToken<List<CsServerListBean>> {
	final DomainSettingItem owner;

	CsServerListTypeToken(DomainSettingItem owner) {
		super();
		this.owner = owner;
	}
}
