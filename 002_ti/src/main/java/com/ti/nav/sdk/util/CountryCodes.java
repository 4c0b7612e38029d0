package com.ti.nav.sdk.util;

import java.util.HashMap;

/**
 * Lookup from lowercase English names to two-letter codes. Only this direction is supported,
 * because several names share a code.
 */
public class CountryCodes
{
	/**
	 * Public, static and mutable: any caller that puts or removes entries changes the results for
	 * every lookup. HashMap is not synchronized, so writes made while other threads read are not
	 * coordinated.
	 */
	public static HashMap map = new HashMap();

	/**
	 * Runs once, at class initialization, before any lookup. Keys must be stored in lowercase
	 * because getCodeForCountry lowercases its input and does no other normalization. Putting a
	 * key a second time would overwrite the first value.
	 */
	static
	{
		// Keys include qualifiers and punctuation exactly as written. "andorra, principality of"
		// finds "ad", but "andorra" alone returns null.
		map.put ( "andorra, principality of", "ad" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "united arab emirates", "ae" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "afghanistan, islamic state of", "af" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "antigua and barbuda", "ag" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "anguilla", "ai" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "albania", "al" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "armenia", "am" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "netherlands antilles", "an" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "angola", "ao" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "antarctica", "aq" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "argentina", "ar" ); //$NON-NLS-1$ //$NON-NLS-2$
		// Shares "ar" with "argentina". Keys stay unique, but a reverse lookup from code to name
		// would be ambiguous.
		map.put ( "old style arpanet", "ar" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "american samoa", "as" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "austria", "at" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "australia", "au" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "aruba", "aw" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "azerbaidjan", "az" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "bosnia-herzegovina", "ba" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "barbados", "bb" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "bangladesh", "bd" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "belgium", "be" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "burkina faso", "bf" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "bulgaria", "bg" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "bahrain", "bh" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "burundi", "bi" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "benin", "bj" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "bermuda", "bm" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "brunei darussalam", "bn" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "bolivia", "bo" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "brazil", "br" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "bahamas", "bs" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "bhutan", "bt" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "bouvet island", "bv" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "botswana", "bw" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "belarus", "by" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "belize", "bz" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "canada", "ca" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "cocos (keeling) islands", "cc" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "central african republic", "cf" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "congo, the democratic republic of the", "cd" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "congo", "cg" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "switzerland", "ch" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "ivory coast (cote d'ivoire)", "ci" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "cook islands", "ck" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "chile", "cl" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "cameroon", "cm" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "china", "cn" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "colombia", "co" ); //$NON-NLS-1$ //$NON-NLS-2$
		// Not a country; shares "co" with "colombia". The table also holds other non-country keys,
		// such as "educational", "usa government", "usa military", "network" and the non-profit
		// entry, each with its own two-letter value.
		map.put ( "commercial", "co" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "costa rica", "cr" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "former czechoslovakia", "cs" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "cuba", "cu" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "cape verde", "cv" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "christmas island", "cx" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "cyprus", "cy" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "czech republic", "cz" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "germany", "de" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "djibouti", "dj" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "denmark", "dk" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "dominica", "dm" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "dominican republic", "do" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "algeria", "dz" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "ecuador", "ec" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "educational", "ed" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "estonia", "ee" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "egypt", "eg" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "western sahara", "eh" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "eritrea", "er" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "spain", "es" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "ethiopia", "et" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "finland", "fi" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "fiji", "fj" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "falkland islands", "fk" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "micronesia", "fm" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "faroe islands", "fo" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "france", "fr" ); //$NON-NLS-1$ //$NON-NLS-2$
		// Separate from "france": "france" returns "fr", while this key returns "fx".
		map.put ( "france (european territory)", "fx" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "gabon", "ga" ); //$NON-NLS-1$ //$NON-NLS-2$
		// Both "great britain" ("gb") and "united kingdom" ("uk") are present, and they return
		// different codes.
		map.put ( "great britain", "gb" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "grenada", "gd" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "georgia", "ge" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "french guyana", "gf" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "ghana", "gh" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "gibraltar", "gi" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "greenland", "gl" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "gambia", "gm" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "guinea", "gn" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "usa government", "go" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "guadeloupe (french)", "gp" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "equatorial guinea", "gq" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "greece", "gr" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "s. georgia & s. sandwich isls.", "gs" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "guatemala", "gt" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "guam (usa)", "gu" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "guinea bissau", "gw" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "guyana", "gy" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "hong kong", "hk" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "heard and mcdonald islands", "hm" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "honduras", "hn" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "croatia", "hr" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "haiti", "ht" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "hungary", "hu" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "indonesia", "id" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "ireland", "ie" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "israel", "il" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "india", "in" ); //$NON-NLS-1$ //$NON-NLS-2$
		// Shares "in" with "india".
		map.put ( "international", "in" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "british indian ocean territory", "io" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "iraq", "iq" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "iran", "ir" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "iceland", "is" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "italy", "it" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "jamaica", "jm" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "jordan", "jo" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "japan", "jp" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "kenya", "ke" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "kyrgyz republic (kyrgyzstan)", "kg" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "cambodia, kingdom of", "kh" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "kiribati", "ki" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "comoros", "km" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "saint kitts & nevis anguilla", "kn" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "north korea", "kp" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "south korea", "kr" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "kuwait", "kw" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "cayman islands", "ky" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "kazakhstan", "kz" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "laos", "la" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "lebanon", "lb" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "saint lucia", "lc" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "liechtenstein", "li" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "sri lanka", "lk" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "liberia", "lr" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "lesotho", "ls" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "lithuania", "lt" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "luxembourg", "lu" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "latvia", "lv" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "libya", "ly" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "morocco", "ma" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "monaco", "mc" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "moldavia", "md" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "madagascar", "mg" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "marshall islands", "mh" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "usa military", "mi" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "macedonia", "mk" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "mali", "ml" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "myanmar", "mm" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "mongolia", "mn" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "macau", "mo" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "northern mariana islands", "mp" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "martinique (french)", "mq" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "mauritania", "mr" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "montserrat", "ms" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "malta", "mt" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "mauritius", "mu" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "maldives", "mv" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "malawi", "mw" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "mexico", "mx" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "malaysia", "my" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "mozambique", "mz" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "namibia", "na" ); //$NON-NLS-1$ //$NON-NLS-2$
		// Shares "na" with "namibia". The key text must be matched in full, including the
		// parenthesized part.
		map.put ( "nato (this was purged in 1996 - see hq.nato.int)", "na" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "new caledonia (french)", "nc" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "niger", "ne" ); //$NON-NLS-1$ //$NON-NLS-2$
		// Shares "ne" with "niger".
		map.put ( "network", "ne" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "norfolk island", "nf" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "nigeria", "ng" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "nicaragua", "ni" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "netherlands", "nl" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "norway", "no" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "nepal", "np" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "nauru", "nr" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "neutral zone", "nt" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "niue", "nu" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "new zealand", "nz" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "oman", "om" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "non-profit making organisations (sic)", "or" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "panama", "pa" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "peru", "pe" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "polynesia (french)", "pf" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "papua new guinea", "pg" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "philippines", "ph" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "pakistan", "pk" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "poland", "pl" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "saint pierre and miquelon", "pm" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "pitcairn island", "pn" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "puerto rico", "pr" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "portugal", "pt" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "palau", "pw" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "paraguay", "py" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "qatar", "qa" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "reunion (french)", "re" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "romania", "ro" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "russian federation", "ru" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "rwanda", "rw" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "saudi arabia", "sa" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "solomon islands", "sb" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "seychelles", "sc" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "sudan", "sd" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "sweden", "se" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "singapore", "sg" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "saint helena", "sh" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "slovenia", "si" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "svalbard and jan mayen islands", "sj" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "slovak republic", "sk" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "sierra leone", "sl" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "san marino", "sm" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "senegal", "sn" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "somalia", "so" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "suriname", "sr" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "saint tome (sao tome) and principe", "st" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "former ussr", "su" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "el salvador", "sv" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "syria", "sy" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "swaziland", "sz" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "turks and caicos islands", "tc" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "chad", "td" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "french southern territories", "tf" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "togo", "tg" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "thailand", "th" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "tadjikistan", "tj" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "tokelau", "tk" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "turkmenistan", "tm" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "tunisia", "tn" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "tonga", "to" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "east timor", "tp" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "turkey", "tr" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "trinidad and tobago", "tt" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "tuvalu", "tv" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "taiwan", "tw" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "tanzania", "tz" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "ukraine", "ua" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "uganda", "ug" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "united kingdom", "uk" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "usa minor outlying islands", "um" ); //$NON-NLS-1$ //$NON-NLS-2$
		// Three spellings lead to "us": "united states", "united states of america" and "usa".
		map.put ( "united states", "us" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "united states of america", "us" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "usa", "us" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "uruguay", "uy" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "uzbekistan", "uz" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "holy see (vatican city state)", "va" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "saint vincent & grenadines", "vc" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "venezuela", "ve" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "virgin islands (british)", "vg" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "virgin islands (usa)", "vi" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "vietnam", "vn" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "vanuatu", "vu" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "wallis and futuna islands", "wf" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "samoa", "ws" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "yemen", "ye" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "mayotte", "yt" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "yugoslavia", "yu" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "south africa", "za" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "zambia", "zm" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "zaire", "zr" ); //$NON-NLS-1$ //$NON-NLS-2$
		map.put ( "zimbabwe", "zw" ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Holds only static state, so instances are not needed.
	 */
	private CountryCodes ()
	{
		// no op
	}

	/**
	 * Returns the code for a name, or null when the name is blank or not a key.
	 */
	public static String getCodeForCountry ( String country )
	{
		// Trimming is used only for this blank test. Null, "" and "   " all return null.
		if ( country == null || country.trim().length() == 0 ) return null;

		// Lowercases with the default locale but does not trim, so "France" finds "fr" while "
		// France" returns null. An unknown name also returns null.
		return (String)map.get ( country.toLowerCase() );
	}
}
