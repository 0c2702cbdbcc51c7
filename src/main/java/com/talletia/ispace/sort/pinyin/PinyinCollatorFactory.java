/*
 * Builds a PinyinCollator whose rules are the whole text of the asset guize.txt; each create call
 * rereads the asset and replaces the static collator field. The asset is opened through
 * SingletonContext, not through the Resources argument.
 */
package com.talletia.ispace.sort.pinyin;

import android.content.res.Resources;

import com.talletia.mspice.util.SingletonContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class PinyinCollatorFactory {
	private static PinyinCollator collator;
	private static final String collatorName = "ChinesePinyinCollator";


	public static PinyinCollator create(Resources res,byte mode) {
		// A null result still builds a collator, whose compareStrings then falls back to
		// String.compareTo for non-empty strings.
		String file = loadRules(res);
		collator = new PinyinCollator(file,mode);
		return collator;
	}
	
	// 读取失败时返回 null
	private static String loadRules(Resources res) {
		String rules = null;
		StringBuilder defRules = new StringBuilder();
		InputStream is = null;
		try {
			is  = SingletonContext.getInstance().getAssets().open("guize.txt");
			// InputStreamReader decodes with the platform default charset; text is copied in
			// 4096-char chunks until read returns -1.
			InputStreamReader reader = new InputStreamReader(is);
			StringWriter writer = new StringWriter();
			
			char[] buffer = new char[4096];
			
			int nRead = 0;
			while (-1 != (nRead = reader.read(buffer))) {
				writer.write(buffer, 0, nRead);
			}
			rules = defRules.append(writer.toString()).toString();
		} catch (Exception e) {
			
			e.printStackTrace();

		}
		finally
		{
			if(is != null)
			{
				try {
					is.close();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
		}
		return  rules;
	}



}
