/*
 * Holds a flat table of named int constants for the com.talletia.resources package, and no code
 * here reads, writes or combines them, so a value means something only to code that refers to it
 * by name. Every field is public static final and set from an int literal. That makes each one a
 * compile-time constant that javac copies into every class that uses it, so a changed value
 * reaches such a class only when that class is compiled again. The fields are listed by name in
 * character-code order, with uppercase before lowercase and a shorter name before any longer name
 * that starts with it. Their values do not follow that order.
 */
package com.talletia.resources;

/**
 * The class is final and has only static fields, so it works as a namespace: callers write
 * ResourceIds2.id2A and never need an instance. Renaming or removing a field breaks its callers at
 * compile time. Changing a number breaks nothing at compile time, and a caller keeps its old
 * inlined copy until it is recompiled.
 */
public final class ResourceIds2 {
  /**
   * id2A comes before id2B by name, yet id2A holds 2131296436 and id2B holds 2131296435, one less.
   * To find a neighbouring value, search by number rather than by scanning down the list.
   */
  public static final int id2A = 2131296436;
  
  public static final int id2B = 2131296435;
  
  public static final int id2C = 2131296950;
  
  public static final int id2D = 2131296917;
  
  /**
   * id2E holds 2131297012, one above id2k at 2131297011 and one below id2g at 2131297013.
   * Constants with close values can sit far apart in the list.
   */
  public static final int id2E = 2131297012;
  
  public static final int id2F = 2131296981;
  
  public static final int id2G = 2131296916;
  
  public static final int id2H = 2131297282;
  
  public static final int id2I = 2131296973;
  
  public static final int id2J = 2131296964;
  
  /**
   * id2K and id2L hold 2131296966 and 2131296967. Together with id2J at 2131296964 and id2V at
   * 2131296965, these four names cover 2131296964 to 2131296967.
   */
  public static final int id2K = 2131296966;
  
  public static final int id2L = 2131296967;
  
  /**
   * id2M, id2N, id2O and id2P cover 2131296960 to 2131296963 exactly once each, in the order id2N,
   * id2P, id2M, id2O. Adjacent letters in a name therefore say nothing about adjacent values.
   */
  public static final int id2M = 2131296962;
  
  public static final int id2N = 2131296960;
  
  public static final int id2O = 2131296963;
  
  public static final int id2P = 2131296961;
  
  public static final int id2Q = 2131296974;
  
  public static final int id2R = 2131296953;
  
  public static final int id2S = 2131296972;
  
  public static final int id2T = 2131296978;
  
  public static final int id2U = 2131296958;
  
  public static final int id2V = 2131296965;
  
  public static final int id2W = 2131296984;
  
  public static final int id2X = 2131296986;
  
  public static final int id2Y = 2131296957;
  
  public static final int id2Z = 2131296980;
  
  /**
   * id2a holds 2131296430. The eleven values 2131296430 to 2131296440 go to id2a, id2x, id2sM,
   * id2ch, id2sL, id2B, id2A, id2r, id2ci, id2sx and id2ga, which are spread from the top of the
   * list to its end.
   */
  public static final int id2a = 2131296430;
  
  /**
   * id2aA holds 2131296366. The next five values, 2131296367 to 2131296371, belong to id2aT
   * through id2aX. After them come id2aF and id2aG at 372 and 373, then id2aB through id2aE at 374
   * to 377.
   */
  public static final int id2aA = 2131296366;
  
  public static final int id2aB = 2131296374;
  
  public static final int id2aC = 2131296375;
  
  public static final int id2aD = 2131296376;
  
  public static final int id2aE = 2131296377;
  
  public static final int id2aF = 2131296372;
  
  public static final int id2aG = 2131296373;
  
  /**
   * id2aH through id2aQ fall in 2131297159 to 2131297170 but skip 2131297160 and 2131297165. Those
   * two values are held by id2li and id2er, which are declared elsewhere in the list.
   */
  public static final int id2aH = 2131297159;
  
  public static final int id2aI = 2131297164;
  
  public static final int id2aJ = 2131297166;
  
  public static final int id2aK = 2131297167;
  
  public static final int id2aL = 2131297161;
  
  public static final int id2aM = 2131297163;
  
  public static final int id2aN = 2131297162;
  
  public static final int id2aO = 2131297168;
  
  public static final int id2aP = 2131297169;
  
  public static final int id2aQ = 2131297170;
  
  public static final int id2aR = 2131297126;
  
  public static final int id2aS = 2131297149;
  
  /**
   * id2aT, id2aU, id2aV, id2aW and id2aX are the rare case where name order and value order agree:
   * each is one above the previous, from 2131296367 to 2131296371.
   */
  public static final int id2aT = 2131296367;
  
  public static final int id2aU = 2131296368;
  
  public static final int id2aV = 2131296369;
  
  public static final int id2aW = 2131296370;
  
  public static final int id2aX = 2131296371;
  
  public static final int id2aY = 2131297143;
  
  public static final int id2aZ = 2131297175;
  
  public static final int id2aa = 2131296985;
  
  public static final int id2ab = 2131296968;
  
  public static final int id2ac = 2131296979;
  
  public static final int id2ad = 2131296983;
  
  public static final int id2ae = 2131296982;
  
  public static final int id2af = 2131296975;
  
  public static final int id2ag = 2131296971;
  
  public static final int id2ah = 2131296970;
  
  public static final int id2ai = 2131296977;
  
  public static final int id2aj = 2131296976;
  
  /**
   * id2ak holds 2131296952 and id2al holds 2131296951, so the later name has the smaller value.
   * id2R takes 2131296953, between them and id2am at 2131296954.
   */
  public static final int id2ak = 2131296952;
  
  public static final int id2al = 2131296951;
  
  public static final int id2am = 2131296954;
  
  public static final int id2an = 2131296955;
  
  public static final int id2ao = 2131296956;
  
  public static final int id2ap = 2131296959;
  
  public static final int id2aq = 2131296969;
  
  public static final int id2ar = 2131296812;
  
  public static final int id2as = 2131296999;
  
  public static final int id2at = 2131297222;
  
  public static final int id2au = 2131297124;
  
  public static final int id2av = 2131297138;
  
  /**
   * id2aw, id2ax, id2ay and id2az cover 2131296362 to 2131296365, in the value order id2ay, id2aw,
   * id2az, id2ax.
   */
  public static final int id2aw = 2131296363;
  
  public static final int id2ax = 2131296365;
  
  public static final int id2ay = 2131296362;
  
  public static final int id2az = 2131296364;
  
  public static final int id2b = 2131296792;
  
  public static final int id2bA = 2131296379;
  
  public static final int id2bB = 2131296380;
  
  public static final int id2bC = 2131296381;
  
  public static final int id2bD = 2131296382;
  
  public static final int id2bE = 2131296383;
  
  /**
   * id2bF and id2bG are swapped relative to their names: id2bF holds 2131296385 and id2bG holds
   * 2131296384. Both sit inside the run from id2bA at 379 to id2bO at 393.
   */
  public static final int id2bF = 2131296385;
  
  public static final int id2bG = 2131296384;
  
  public static final int id2bH = 2131296386;
  
  public static final int id2bI = 2131296387;
  
  public static final int id2bJ = 2131296388;
  
  public static final int id2bK = 2131296389;
  
  public static final int id2bL = 2131296390;
  
  public static final int id2bM = 2131296391;
  
  public static final int id2bN = 2131296392;
  
  public static final int id2bO = 2131296393;
  
  /**
   * id2bP holds 2131296395 and id2bQ holds 2131296394, another pair whose values run opposite to
   * their names.
   */
  public static final int id2bP = 2131296395;
  
  public static final int id2bQ = 2131296394;
  
  public static final int id2bR = 2131296397;
  
  /**
   * id2bR and id2bS hold 2131296397 and 2131296398. The value 2131296396 that falls between
   * id2bP's and id2bR's is held by id2cb.
   */
  public static final int id2bS = 2131296398;
  
  /**
   * id2bT and id2bU hold 2131296403 and 2131296404. The values just below them, 399 to 402, belong
   * to id2bV, id2bY, id2bZ and id2ca, in that order.
   */
  public static final int id2bT = 2131296403;
  
  public static final int id2bU = 2131296404;
  
  public static final int id2bV = 2131296399;
  
  /**
   * id2bW holds 2131296406 and id2bX holds 2131296405, so the lower value goes with the later
   * name. id2ce through id2cg follow at 407 to 409.
   */
  public static final int id2bW = 2131296406;
  
  public static final int id2bX = 2131296405;
  
  public static final int id2bY = 2131296400;
  
  public static final int id2bZ = 2131296401;
  
  /**
   * id2ba holds 2131297142. The values 2131297140 to 2131297148 belong, in order, to id2bi, id2mi,
   * id2ba, id2aY, id2bf, id2be, id2bg, id2bh and id2bd.
   */
  public static final int id2ba = 2131297142;
  
  public static final int id2bb = 2131297171;
  
  public static final int id2bc = 2131297176;
  
  public static final int id2bd = 2131297148;
  
  public static final int id2be = 2131297145;
  
  public static final int id2bf = 2131297144;
  
  public static final int id2bg = 2131297146;
  
  public static final int id2bh = 2131297147;
  
  public static final int id2bi = 2131297140;
  
  public static final int id2bj = 2131296378;
  
  /**
   * id2bk, id2bq, id2bm and id2bn cover 2131296272 to 2131296275 in that order. id2bk is one above
   * id2dq at 2131296271.
   */
  public static final int id2bk = 2131296272;
  
  public static final int id2bl = 2131297182;
  
  public static final int id2bm = 2131296274;
  
  public static final int id2bn = 2131296275;
  
  /**
   * id2bo and id2bp hold 2131296909 and 2131296910. id2bu takes 2131296908 just below them, and
   * id2bs takes 2131296911 just above.
   */
  public static final int id2bo = 2131296909;
  
  public static final int id2bp = 2131296910;
  
  public static final int id2bq = 2131296273;
  
  public static final int id2br = 2131297001;
  
  public static final int id2bs = 2131296911;
  
  public static final int id2bt = 2131296658;
  
  public static final int id2bu = 2131296908;
  
  public static final int id2bv = 2131297223;
  
  public static final int id2bw = 2131297214;
  
  public static final int id2bx = 2131297215;
  
  public static final int id2by = 2131297224;
  
  public static final int id2bz = 2131297265;
  
  public static final int id2c = 2131297248;
  
  /**
   * id2cA holds 2131296310. The range 2131296301 to 2131296311 belongs to id2cz, id2cB, id2cD,
   * id2cF, id2cC, id2lT, id2lS, id2nu, id2cE, id2cA and id2cy, taken in value order.
   */
  public static final int id2cA = 2131296310;
  
  public static final int id2cB = 2131296302;
  
  public static final int id2cC = 2131296305;
  
  public static final int id2cD = 2131296303;
  
  public static final int id2cE = 2131296309;
  
  public static final int id2cF = 2131296304;
  
  public static final int id2cG = 2131297210;
  
  public static final int id2cH = 2131296412;
  
  public static final int id2cI = 2131296413;
  
  public static final int id2cJ = 2131296287;
  
  public static final int id2cK = 2131296879;
  
  public static final int id2cL = 2131296414;
  
  public static final int id2cM = 2131296775;
  
  public static final int id2cN = 2131296915;
  
  public static final int id2cO = 2131296336;
  
  public static final int id2cP = 2131297120;
  
  public static final int id2cQ = 2131296943;
  
  public static final int id2cR = 2131296875;
  
  public static final int id2cS = 2131296874;
  
  public static final int id2cT = 2131296772;
  
  public static final int id2cU = 2131296459;
  
  public static final int id2cV = 2131296324;
  
  public static final int id2cW = 2131296322;
  
  public static final int id2cX = 2131296936;
  
  public static final int id2cY = 2131297208;
  
  public static final int id2cZ = 2131297325;
  
  /**
   * id2ca holds 2131296402. It lies between id2bZ at 401 and id2bT at 403, so the names around it
   * alphabetically do not hold the values around it numerically.
   */
  public static final int id2ca = 2131296402;
  
  public static final int id2cb = 2131296396;
  
  public static final int id2cc = 2131296411;
  
  public static final int id2cd = 2131296410;
  
  public static final int id2ce = 2131296407;
  
  public static final int id2cf = 2131296408;
  
  public static final int id2cg = 2131296409;
  
  public static final int id2ch = 2131296433;
  
  public static final int id2ci = 2131296438;
  
  public static final int id2cj = 2131297310;
  
  public static final int id2ck = 2131297309;
  
  public static final int id2cl = 2131297311;
  
  public static final int id2cm = 2131297322;
  
  public static final int id2cn = 2131297331;
  
  public static final int id2co = 2131297332;
  
  public static final int id2cp = 2131297333;
  
  /**
   * id2cq holds 2131297315. The values 2131297309 to 2131297322 go to id2ck, id2cj, id2cl, id2sA,
   * id2tm, id2cs, id2cq, id2cv, id2cr, id2cx, id2cw, id2cu, id2ct and id2cm, in that order.
   */
  public static final int id2cq = 2131297315;
  
  public static final int id2cr = 2131297317;
  
  public static final int id2cs = 2131297314;
  
  public static final int id2ct = 2131297321;
  
  public static final int id2cu = 2131297320;
  
  public static final int id2cv = 2131297316;
  
  public static final int id2cw = 2131297319;
  
  public static final int id2cx = 2131297318;
  
  public static final int id2cy = 2131296311;
  
  public static final int id2cz = 2131296301;
  
  public static final int id2d = 2131296902;
  
  /**
   * id2dA, id2dB and id2dC hold 2131296262, 2131296259 and 2131296263. They sit inside the run
   * that starts at id2ge 2131296256 and continues through id2ds, id2dr, id2dB, id2dy and id2dx.
   */
  public static final int id2dA = 2131296262;
  
  public static final int id2dB = 2131296259;
  
  public static final int id2dC = 2131296263;
  
  public static final int id2dD = 2131297341;
  
  public static final int id2dE = 2131297334;
  
  public static final int id2dF = 2131296774;
  
  public static final int id2dG = 2131296995;
  
  public static final int id2dH = 2131297005;
  
  public static final int id2dI = 2131296946;
  
  public static final int id2dJ = 2131296789;
  
  /**
   * id2dK, id2dL and id2dM hold 2131297191, 2131297192 and 2131297190. The last name has the
   * smallest value of the three.
   */
  public static final int id2dK = 2131297191;
  
  public static final int id2dL = 2131297192;
  
  public static final int id2dM = 2131297190;
  
  public static final int id2dN = 2131297228;
  
  public static final int id2dO = 2131296855;
  
  public static final int id2dP = 2131296418;
  
  public static final int id2dQ = 2131296419;
  
  public static final int id2dR = 2131296420;
  
  public static final int id2dS = 2131296421;
  
  public static final int id2dT = 2131296422;
  
  public static final int id2dU = 2131296423;
  
  /**
   * id2dV holds 2131296426, after id2dW at 424 and id2dX at 425. id2dP through id2dU fill 418 to
   * 423 in name order, and id2dY, id2ea and id2dZ take 427, 428 and 429.
   */
  public static final int id2dV = 2131296426;
  
  public static final int id2dW = 2131296424;
  
  public static final int id2dX = 2131296425;
  
  public static final int id2dY = 2131296427;
  
  public static final int id2dZ = 2131296429;
  
  public static final int id2da = 2131296415;
  
  /**
   * id2db, id2dc and id2dd hold 2131297206, 2131297207 and 2131297205, so id2dd precedes the other
   * two by value.
   */
  public static final int id2db = 2131297206;
  
  public static final int id2dc = 2131297207;
  
  public static final int id2dd = 2131297205;
  
  public static final int id2de = 2131296277;
  
  public static final int id2df = 2131297220;
  
  public static final int id2dg = 2131297221;
  
  public static final int id2dh = 2131296802;
  
  public static final int id2di = 2131296416;
  
  public static final int id2dj = 2131296417;
  
  public static final int id2dk = 2131297002;
  
  public static final int id2dl = 2131297007;
  
  public static final int id2dm = 2131297008;
  
  public static final int id2dn = 2131297000;
  
  public static final int id2do = 2131296269;
  
  public static final int id2dp = 2131296270;
  
  public static final int id2dq = 2131296271;
  
  /**
   * id2dr holds 2131296258 and id2ds holds 2131296257. With id2dt, id2du, id2dw and id2dv at 265
   * to 268, the d group shows that the second name letter does not fix the value order.
   */
  public static final int id2dr = 2131296258;
  
  public static final int id2ds = 2131296257;
  
  public static final int id2dt = 2131296265;
  
  public static final int id2du = 2131296266;
  
  public static final int id2dv = 2131296268;
  
  public static final int id2dw = 2131296267;
  
  public static final int id2dx = 2131296261;
  
  public static final int id2dy = 2131296260;
  
  public static final int id2dz = 2131296264;
  
  public static final int id2e = 2131296901;
  
  public static final int id2eA = 2131296344;
  
  public static final int id2eB = 2131296448;
  
  /**
   * id2eC through id2eT use every value from 2131296752 to 2131296769 exactly once, eighteen names
   * for eighteen values. id2eT holds the lowest and id2eE the highest.
   */
  public static final int id2eC = 2131296765;
  
  public static final int id2eD = 2131296760;
  
  public static final int id2eE = 2131296769;
  
  public static final int id2eF = 2131296757;
  
  public static final int id2eG = 2131296762;
  
  public static final int id2eH = 2131296756;
  
  public static final int id2eI = 2131296767;
  
  public static final int id2eJ = 2131296758;
  
  public static final int id2eK = 2131296753;
  
  public static final int id2eL = 2131296764;
  
  public static final int id2eM = 2131296759;
  
  public static final int id2eN = 2131296768;
  
  public static final int id2eO = 2131296761;
  
  public static final int id2eP = 2131296755;
  
  public static final int id2eQ = 2131296754;
  
  public static final int id2eR = 2131296766;
  
  public static final int id2eS = 2131296763;
  
  public static final int id2eT = 2131296752;
  
  /**
   * id2eU through id2eZ cover 2131296337 to 2131296342 as id2eX, id2eY, id2eV, id2eZ, id2eW and
   * id2eU. id2ex, id2eA, id2ew, id2ev, id2ey and id2ez continue from 343 to 348.
   */
  public static final int id2eU = 2131296342;
  
  public static final int id2eV = 2131296339;
  
  public static final int id2eW = 2131296341;
  
  public static final int id2eX = 2131296337;
  
  public static final int id2eY = 2131296338;
  
  public static final int id2eZ = 2131296340;
  
  public static final int id2ea = 2131296428;
  
  public static final int id2eb = 2131296661;
  
  public static final int id2ec = 2131297026;
  
  /**
   * id2ed, id2ee and id2ef hold 2131296441 to 2131296443 in name order. id2em, id2en and id2eo
   * continue from 444 to 446.
   */
  public static final int id2ed = 2131296441;
  
  public static final int id2ee = 2131296442;
  
  public static final int id2ef = 2131296443;
  
  public static final int id2eg = 2131297172;
  
  public static final int id2eh = 2131296869;
  
  public static final int id2ei = 2131297226;
  
  public static final int id2ej = 2131297010;
  
  public static final int id2ek = 2131297155;
  
  public static final int id2el = 2131297219;
  
  public static final int id2em = 2131296444;
  
  public static final int id2en = 2131296445;
  
  public static final int id2eo = 2131296446;
  
  public static final int id2ep = 2131297156;
  
  public static final int id2eq = 2131296848;
  
  public static final int id2er = 2131297165;
  
  public static final int id2es = 2131296803;
  
  public static final int id2et = 2131296286;
  
  public static final int id2eu = 2131296323;
  
  public static final int id2ev = 2131296346;
  
  public static final int id2ew = 2131296345;
  
  public static final int id2ex = 2131296343;
  
  public static final int id2ey = 2131296347;
  
  public static final int id2ez = 2131296348;
  
  public static final int id2f = 2131296903;
  
  public static final int id2fA = 2131297343;
  
  public static final int id2fB = 2131297344;
  
  public static final int id2fC = 2131297345;
  
  /**
   * id2fD, id2fE and id2fF count down, 2131296474, 2131296473 and 2131296472, while their names
   * count up. id2fX holds 2131296471 just below them.
   */
  public static final int id2fD = 2131296474;
  
  public static final int id2fE = 2131296473;
  
  public static final int id2fF = 2131296472;
  
  public static final int id2fG = 2131296457;
  
  public static final int id2fH = 2131296486;
  
  public static final int id2fI = 2131296487;
  
  /**
   * id2fJ and id2fK hold 2131296476 and 2131296477. With id2fS at 475 and id2fQ and id2fR at 478
   * and 479, they continue the run up to id2fH and id2fI at 486 and 487.
   */
  public static final int id2fJ = 2131296476;
  
  public static final int id2fK = 2131296477;
  
  public static final int id2fL = 2131296480;
  
  public static final int id2fM = 2131296485;
  
  public static final int id2fN = 2131296483;
  
  public static final int id2fO = 2131296484;
  
  public static final int id2fP = 2131296482;
  
  public static final int id2fQ = 2131296478;
  
  public static final int id2fR = 2131296479;
  
  public static final int id2fS = 2131296475;
  
  public static final int id2fT = 2131296481;
  
  public static final int id2fU = 2131296993;
  
  public static final int id2fV = 2131296452;
  
  public static final int id2fW = 2131296453;
  
  public static final int id2fX = 2131296471;
  
  public static final int id2fY = 2131296489;
  
  public static final int id2fZ = 2131296488;
  
  public static final int id2fa = 2131296447;
  
  public static final int id2fb = 2131297154;
  
  public static final int id2fc = 2131297153;
  
  public static final int id2fd = 2131296297;
  
  public static final int id2fe = 2131296450;
  
  public static final int id2ff = 2131296449;
  
  public static final int id2fg = 2131296776;
  
  public static final int id2fh = 2131297335;
  
  public static final int id2fi = 2131296778;
  
  public static final int id2fj = 2131297023;
  
  public static final int id2fk = 2131296777;
  
  public static final int id2fl = 2131296496;
  
  public static final int id2fm = 2131296495;
  
  public static final int id2fn = 2131296771;
  
  public static final int id2fo = 2131296334;
  
  public static final int id2fp = 2131296335;
  
  public static final int id2fq = 2131297201;
  
  public static final int id2fr = 2131296747;
  
  public static final int id2fs = 2131296746;
  
  public static final int id2ft = 2131296492;
  
  public static final int id2fu = 2131296748;
  
  public static final int id2fv = 2131296491;
  
  public static final int id2fw = 2131296333;
  
  public static final int id2fx = 2131296451;
  
  public static final int id2fy = 2131296454;
  
  public static final int id2fz = 2131296455;
  
  /**
   * id2g, id2h, id2i and id2j hold 2131297013 to 2131297016 in name order. id2k at 2131297011 and
   * id2E at 2131297012 sit just below them.
   */
  public static final int id2g = 2131297013;
  
  /**
   * id2gA through id2gG hold 2131297075 to 2131297081, one apart in name order. id2gw, id2gx and
   * id2gy continue at 1082 to 1084.
   */
  public static final int id2gA = 2131297075;
  
  public static final int id2gB = 2131297076;
  
  public static final int id2gC = 2131297077;
  
  public static final int id2gD = 2131297078;
  
  public static final int id2gE = 2131297079;
  
  public static final int id2gF = 2131297080;
  
  public static final int id2gG = 2131297081;
  
  public static final int id2gH = 2131297067;
  
  public static final int id2gI = 2131297066;
  
  public static final int id2gJ = 2131297046;
  
  public static final int id2gK = 2131297060;
  
  public static final int id2gL = 2131297070;
  
  public static final int id2gM = 2131297069;
  
  public static final int id2gN = 2131297054;
  
  public static final int id2gO = 2131297061;
  
  public static final int id2gP = 2131297058;
  
  public static final int id2gQ = 2131297057;
  
  public static final int id2gR = 2131297051;
  
  public static final int id2gS = 2131297085;
  
  public static final int id2gT = 2131297062;
  
  public static final int id2gU = 2131297049;
  
  public static final int id2gV = 2131297063;
  
  public static final int id2gW = 2131297055;
  
  public static final int id2gX = 2131297086;
  
  /**
   * id2gY holds 2131296498 and id2gZ holds 2131296497. id2hp takes the next value, 2131296499.
   */
  public static final int id2gY = 2131296498;
  
  public static final int id2gZ = 2131296497;
  
  public static final int id2ga = 2131296440;
  
  public static final int id2gb = 2131296849;
  
  public static final int id2gc = 2131297211;
  
  public static final int id2gd = 2131296938;
  
  public static final int id2ge = 2131296256;
  
  public static final int id2gf = 2131296493;
  
  public static final int id2gg = 2131296494;
  
  public static final int id2gh = 2131297048;
  
  public static final int id2gi = 2131297064;
  
  public static final int id2gj = 2131297059;
  
  public static final int id2gk = 2131297052;
  
  public static final int id2gl = 2131297047;
  
  public static final int id2gm = 2131297072;
  
  public static final int id2gn = 2131297071;
  
  public static final int id2go = 2131297065;
  
  public static final int id2gp = 2131297053;
  
  public static final int id2gq = 2131297056;
  
  public static final int id2gr = 2131297068;
  
  public static final int id2gs = 2131297087;
  
  public static final int id2gt = 2131297050;
  
  public static final int id2gu = 2131297088;
  
  public static final int id2gv = 2131297073;
  
  public static final int id2gw = 2131297082;
  
  public static final int id2gx = 2131297083;
  
  public static final int id2gy = 2131297084;
  
  public static final int id2gz = 2131297074;
  
  public static final int id2h = 2131297014;
  
  public static final int id2hA = 2131297025;
  
  public static final int id2hB = 2131297328;
  
  public static final int id2hC = 2131297107;
  
  public static final int id2hD = 2131297098;
  
  /**
   * id2hE holds 2131297238. The values up to 2131297247 go to id2hJ, id2hI, id2hT, id2hU, id2hS,
   * id2hN, id2hF, id2hG and id2hH. After them come id2c, id2s, id2w, id2v, id2t and id2u, from
   * 1248 to 1253.
   */
  public static final int id2hE = 2131297238;
  
  public static final int id2hF = 2131297245;
  
  public static final int id2hG = 2131297246;
  
  public static final int id2hH = 2131297247;
  
  public static final int id2hI = 2131297240;
  
  public static final int id2hJ = 2131297239;
  
  public static final int id2hK = 2131296894;
  
  public static final int id2hL = 2131297102;
  
  public static final int id2hM = 2131297106;
  
  public static final int id2hN = 2131297244;
  
  public static final int id2hO = 2131297100;
  
  public static final int id2hP = 2131297109;
  
  public static final int id2hQ = 2131297133;
  
  public static final int id2hR = 2131297134;
  
  public static final int id2hS = 2131297243;
  
  public static final int id2hT = 2131297241;
  
  public static final int id2hU = 2131297242;
  
  public static final int id2hV = 2131297101;
  
  public static final int id2hW = 2131297017;
  
  public static final int id2hX = 2131297018;
  
  public static final int id2hY = 2131296854;
  
  public static final int id2hZ = 2131296864;
  
  public static final int id2ha = 2131297340;
  
  public static final int id2hb = 2131296809;
  
  public static final int id2hc = 2131297180;
  
  public static final int id2hd = 2131297181;
  
  public static final int id2he = 2131296285;
  
  public static final int id2hf = 2131296284;
  
  /**
   * id2hg, id2hh, id2hi and id2hj cover 2131296349 to 2131296352 as id2hh, id2hj, id2hg and id2hi.
   * id2mt follows at 2131296353.
   */
  public static final int id2hg = 2131296351;
  
  public static final int id2hh = 2131296349;
  
  public static final int id2hi = 2131296352;
  
  public static final int id2hj = 2131296350;
  
  public static final int id2hk = 2131296851;
  
  /**
   * id2hl holds 2131297329. The values 2131297327 to 2131297330 go to id2hm, id2hB, id2hl and
   * id2hn, so id2hB is declared far from the three it sits between.
   */
  public static final int id2hl = 2131297329;
  
  public static final int id2hm = 2131297327;
  
  public static final int id2hn = 2131297330;
  
  public static final int id2ho = 2131297348;
  
  public static final int id2hp = 2131296499;
  
  public static final int id2hq = 2131296567;
  
  public static final int id2hr = 2131297099;
  
  public static final int id2hs = 2131296810;
  
  /**
   * id2ht holds 2131296282. id2hy, id2hu, id2hx, id2hv, id2ht and id2hw cover 278 to 283, and
   * id2hf and id2he take 284 and 285.
   */
  public static final int id2ht = 2131296282;
  
  public static final int id2hu = 2131296279;
  
  public static final int id2hv = 2131296281;
  
  public static final int id2hw = 2131296283;
  
  public static final int id2hx = 2131296280;
  
  public static final int id2hy = 2131296278;
  
  public static final int id2hz = 2131297024;
  
  public static final int id2i = 2131297015;
  
  /**
   * id2iA, id2iB, id2iC, id2iD and id2iE hold 516, 514, 511, 513 and 512 above 2131296000, so
   * within this block the values mostly fall as the names rise.
   */
  public static final int id2iA = 2131296516;
  
  public static final int id2iB = 2131296514;
  
  public static final int id2iC = 2131296511;
  
  public static final int id2iD = 2131296513;
  
  public static final int id2iE = 2131296512;
  
  public static final int id2iF = 2131296751;
  
  public static final int id2iG = 2131296750;
  
  public static final int id2iH = 2131296507;
  
  public static final int id2iI = 2131296508;
  
  public static final int id2iJ = 2131296509;
  
  public static final int id2iK = 2131296515;
  
  public static final int id2iL = 2131296524;
  
  public static final int id2iM = 2131296532;
  
  public static final int id2iN = 2131296531;
  
  public static final int id2iO = 2131296525;
  
  public static final int id2iP = 2131296503;
  
  public static final int id2iQ = 2131296526;
  
  public static final int id2iR = 2131296527;
  
  public static final int id2iS = 2131296528;
  
  public static final int id2iT = 2131296533;
  
  public static final int id2iU = 2131296534;
  
  /**
   * id2iV holds 2131296530 and id2iW holds 2131296529, the reverse of their name order. id2iN and
   * id2iM take 531 and 532.
   */
  public static final int id2iV = 2131296530;
  
  public static final int id2iW = 2131296529;
  
  public static final int id2iX = 2131296535;
  
  public static final int id2iY = 2131296536;
  
  public static final int id2iZ = 2131297111;
  
  public static final int id2ia = 2131296857;
  
  public static final int id2ib = 2131296856;
  
  public static final int id2ic = 2131297117;
  
  public static final int id2id = 2131296770;
  
  public static final int id2ie = 2131297352;
  
  public static final int id2if = 2131297353;
  
  public static final int id2ig = 2131296997;
  
  public static final int id2ih = 2131296998;
  
  public static final int id2ii = 2131296458;
  
  public static final int id2ij = 2131297121;
  
  public static final int id2ik = 2131296300;
  
  public static final int id2il = 2131297004;
  
  public static final int id2im = 2131297346;
  
  public static final int id2in = 2131296292;
  
  public static final int id2io = 2131297096;
  
  public static final int id2ip = 2131297036;
  
  public static final int id2iq = 2131296500;
  
  public static final int id2ir = 2131296501;
  
  public static final int id2is = 2131296502;
  
  public static final int id2it = 2131297198;
  
  public static final int id2iu = 2131296504;
  
  public static final int id2iv = 2131296749;
  
  public static final int id2iw = 2131296506;
  
  public static final int id2ix = 2131296510;
  
  public static final int id2iy = 2131296517;
  
  public static final int id2iz = 2131296505;
  
  public static final int id2j = 2131297016;
  
  public static final int id2jA = 2131297306;
  
  public static final int id2jB = 2131297090;
  
  public static final int id2jC = 2131296539;
  
  public static final int id2jD = 2131296540;
  
  /**
   * id2jE through id2jL use every value from 2131296678 to 2131296685 once, in the value order
   * id2jJ, id2jK, id2jF, id2jH, id2jG, id2jL, id2jI, id2jE.
   */
  public static final int id2jE = 2131296685;
  
  public static final int id2jF = 2131296680;
  
  public static final int id2jG = 2131296682;
  
  public static final int id2jH = 2131296681;
  
  public static final int id2jI = 2131296684;
  
  public static final int id2jJ = 2131296678;
  
  public static final int id2jK = 2131296679;
  
  public static final int id2jL = 2131296683;
  
  public static final int id2jM = 2131296784;
  
  public static final int id2jN = 2131297135;
  
  public static final int id2jO = 2131296541;
  
  public static final int id2jP = 2131296773;
  
  /**
   * id2jQ and id2jR hold 2131296904 and 2131296905, while id2jS and id2jT hold 907 and 906. id2e,
   * id2d and id2f take 901 to 903 just below them.
   */
  public static final int id2jQ = 2131296904;
  
  public static final int id2jR = 2131296905;
  
  public static final int id2jS = 2131296907;
  
  public static final int id2jT = 2131296906;
  
  public static final int id2jU = 2131296833;
  
  public static final int id2jV = 2131296832;
  
  public static final int id2jW = 2131296890;
  
  public static final int id2jX = 2131296935;
  
  public static final int id2jY = 2131296841;
  
  public static final int id2jZ = 2131297202;
  
  public static final int id2ja = 2131297115;
  
  public static final int id2jb = 2131296518;
  
  public static final int id2jc = 2131296519;
  
  public static final int id2jd = 2131296520;
  
  public static final int id2je = 2131296521;
  
  public static final int id2jf = 2131296522;
  
  public static final int id2jg = 2131296523;
  
  public static final int id2jh = 2131296863;
  
  public static final int id2ji = 2131296825;
  
  public static final int id2jj = 2131296822;
  
  /**
   * id2jk, id2jl, id2jm and id2jo hold 900, 899, 898 and 897 above 2131296000, one lower at each
   * step. id2kR continues the descent at 896.
   */
  public static final int id2jk = 2131296900;
  
  public static final int id2jl = 2131296899;
  
  public static final int id2jm = 2131296898;
  
  public static final int id2jn = 2131297193;
  
  public static final int id2jo = 2131296897;
  
  public static final int id2jp = 2131297045;
  
  public static final int id2jq = 2131296537;
  
  public static final int id2jr = 2131296538;
  
  public static final int id2js = 2131297212;
  
  public static final int id2jt = 2131297213;
  
  /**
   * id2ju holds 2131297304. id2jv, id2jw, id2jx, id2ju, id2jy, id2jA and id2jz take 1301 to 1307
   * in that order, so id2jA falls between id2jy and id2jz.
   */
  public static final int id2ju = 2131297304;
  
  public static final int id2jv = 2131297301;
  
  public static final int id2jw = 2131297302;
  
  public static final int id2jx = 2131297303;
  
  public static final int id2jy = 2131297305;
  
  public static final int id2jz = 2131297307;
  
  public static final int id2k = 2131297011;
  
  public static final int id2kA = 2131296544;
  
  public static final int id2kB = 2131296545;
  
  /**
   * id2kC holds 2131296547 and id2kD holds 2131296546, a reversed pair. id2kE jumps ahead to 550,
   * after id2kF and id2kG at 548 and 549.
   */
  public static final int id2kC = 2131296547;
  
  public static final int id2kD = 2131296546;
  
  public static final int id2kE = 2131296550;
  
  public static final int id2kF = 2131296548;
  
  public static final int id2kG = 2131296549;
  
  public static final int id2kH = 2131296551;
  
  public static final int id2kI = 2131296552;
  
  public static final int id2kJ = 2131296553;
  
  public static final int id2kK = 2131296554;
  
  public static final int id2kL = 2131296557;
  
  public static final int id2kM = 2131296559;
  
  public static final int id2kN = 2131296558;
  
  public static final int id2kO = 2131296555;
  
  public static final int id2kP = 2131296556;
  
  public static final int id2kQ = 2131296994;
  
  public static final int id2kR = 2131296896;
  
  /**
   * id2kS holds 2131296663. The values 2131296662 to 2131296675 go to id2kY, id2kS, id2lc, id2kT,
   * id2le, id2kU, id2kX, id2kV, id2ld, id2kZ, id2lf, id2lb, id2kW and id2la.
   */
  public static final int id2kS = 2131296663;
  
  public static final int id2kT = 2131296665;
  
  public static final int id2kU = 2131296667;
  
  public static final int id2kV = 2131296669;
  
  public static final int id2kW = 2131296674;
  
  public static final int id2kX = 2131296668;
  
  public static final int id2kY = 2131296662;
  
  public static final int id2kZ = 2131296671;
  
  public static final int id2ka = 2131296840;
  
  public static final int id2kb = 2131296837;
  
  public static final int id2kc = 2131297283;
  
  public static final int id2kd = 2131296830;
  
  public static final int id2ke = 2131297108;
  
  public static final int id2kf = 2131296886;
  
  public static final int id2kg = 2131296887;
  
  public static final int id2kh = 2131296888;
  
  public static final int id2ki = 2131296889;
  
  public static final int id2kj = 2131296891;
  
  public static final int id2kk = 2131296836;
  
  /**
   * id2kl holds 2131297288. id2kc, id2kq, id2ks, id2kp, id2kr and id2kl take 1283 to 1288, and
   * id2rO follows at 1289.
   */
  public static final int id2kl = 2131297288;
  
  public static final int id2km = 2131296834;
  
  public static final int id2kn = 2131296835;
  
  public static final int id2ko = 2131296831;
  
  public static final int id2kp = 2131297286;
  
  public static final int id2kq = 2131297284;
  
  public static final int id2kr = 2131297287;
  
  public static final int id2ks = 2131297285;
  
  public static final int id2kt = 2131297203;
  
  public static final int id2ku = 2131296781;
  
  public static final int id2kv = 2131297091;
  
  public static final int id2kw = 2131296799;
  
  public static final int id2kx = 2131296865;
  
  public static final int id2ky = 2131296542;
  
  public static final int id2kz = 2131296543;
  
  public static final int id2l = 2131297150;
  
  public static final int id2lA = 2131297041;
  
  public static final int id2lB = 2131297196;
  
  public static final int id2lC = 2131297043;
  
  public static final int id2lD = 2131297044;
  
  /**
   * id2lE, id2lF and id2lG hold 2131296987 to 2131296989. id2ly takes 990, and id2lI and id2lH
   * hold 991 and 992, against their name order.
   */
  public static final int id2lE = 2131296987;
  
  public static final int id2lF = 2131296988;
  
  public static final int id2lG = 2131296989;
  
  public static final int id2lH = 2131296992;
  
  public static final int id2lI = 2131296991;
  
  public static final int id2lJ = 2131297195;
  
  public static final int id2lK = 2131296881;
  
  public static final int id2lL = 2131296883;
  
  public static final int id2lM = 2131296882;
  
  public static final int id2lN = 2131297040;
  
  public static final int id2lO = 2131296842;
  
  public static final int id2lP = 2131296817;
  
  public static final int id2lQ = 2131296801;
  
  public static final int id2lR = 2131296563;
  
  public static final int id2lS = 2131296307;
  
  public static final int id2lT = 2131296306;
  
  public static final int id2lU = 2131296562;
  
  public static final int id2lV = 2131296945;
  
  public static final int id2lW = 2131297152;
  
  public static final int id2lX = 2131296788;
  
  public static final int id2lY = 2131297350;
  
  public static final int id2lZ = 2131297174;
  
  public static final int id2la = 2131296675;
  
  public static final int id2lb = 2131296673;
  
  public static final int id2lc = 2131296664;
  
  public static final int id2ld = 2131296670;
  
  public static final int id2le = 2131296666;
  
  public static final int id2lf = 2131296672;
  
  public static final int id2lg = 2131296560;
  
  public static final int id2lh = 2131296885;
  
  public static final int id2li = 2131297160;
  
  public static final int id2lj = 2131297103;
  
  /**
   * id2lk and id2ll hold 2131296317 and 2131296318. The four values below them go to id2lp, id2ln,
   * id2lm and id2lo, from 313 to 316.
   */
  public static final int id2lk = 2131296317;
  
  public static final int id2ll = 2131296318;
  
  public static final int id2lm = 2131296315;
  
  public static final int id2ln = 2131296314;
  
  public static final int id2lo = 2131296316;
  
  public static final int id2lp = 2131296313;
  
  public static final int id2lq = 2131296561;
  
  public static final int id2lr = 2131296996;
  
  public static final int id2ls = 2131296815;
  
  public static final int id2lt = 2131296942;
  
  public static final int id2lu = 2131296456;
  
  public static final int id2lv = 2131297197;
  
  public static final int id2lw = 2131297042;
  
  public static final int id2lx = 2131297194;
  
  public static final int id2ly = 2131296990;
  
  public static final int id2lz = 2131296884;
  
  public static final int id2m = 2131297151;
  
  public static final int id2mA = 2131296354;
  
  public static final int id2mB = 2131296326;
  
  public static final int id2mC = 2131296327;
  
  public static final int id2mD = 2131296325;
  
  public static final int id2mE = 2131296918;
  
  public static final int id2mF = 2131296787;
  
  public static final int id2mG = 2131297199;
  
  public static final int id2mH = 2131296572;
  
  public static final int id2mI = 2131296827;
  
  public static final int id2mJ = 2131296791;
  
  public static final int id2mK = 2131296573;
  
  public static final int id2mL = 2131296574;
  
  public static final int id2mM = 2131296575;
  
  public static final int id2mN = 2131296576;
  
  public static final int id2mO = 2131296948;
  
  public static final int id2mP = 2131296838;
  
  public static final int id2mQ = 2131296941;
  
  public static final int id2mR = 2131296940;
  
  public static final int id2mS = 2131296939;
  
  public static final int id2mT = 2131296816;
  
  public static final int id2mU = 2131297268;
  
  public static final int id2mV = 2131297269;
  
  public static final int id2mW = 2131297267;
  
  public static final int id2mX = 2131297266;
  
  public static final int id2mY = 2131296818;
  
  public static final int id2mZ = 2131296298;
  
  public static final int id2ma = 2131296564;
  
  public static final int id2mb = 2131296565;
  
  public static final int id2mc = 2131296660;
  
  public static final int id2md = 2131297200;
  
  public static final int id2me = 2131297217;
  
  public static final int id2mf = 2131297216;
  
  public static final int id2mg = 2131297218;
  
  public static final int id2mh = 2131296288;
  
  public static final int id2mi = 2131297141;
  
  public static final int id2mj = 2131296947;
  
  public static final int id2mk = 2131296858;
  
  public static final int id2ml = 2131296824;
  
  public static final int id2mm = 2131296866;
  
  public static final int id2mn = 2131296566;
  
  public static final int id2mo = 2131296944;
  
  public static final int id2mp = 2131296568;
  
  public static final int id2mq = 2131296569;
  
  public static final int id2mr = 2131297323;
  
  public static final int id2ms = 2131296356;
  
  public static final int id2mt = 2131296353;
  
  public static final int id2mu = 2131296358;
  
  public static final int id2mv = 2131296357;
  
  public static final int id2mw = 2131296359;
  
  public static final int id2mx = 2131296361;
  
  public static final int id2my = 2131296360;
  
  public static final int id2mz = 2131296355;
  
  public static final int id2n = 2131297137;
  
  public static final int id2nA = 2131297112;
  
  public static final int id2nB = 2131297092;
  
  public static final int id2nC = 2131296813;
  
  public static final int id2nD = 2131296933;
  
  public static final int id2nE = 2131296931;
  
  public static final int id2nF = 2131296930;
  
  public static final int id2nG = 2131296582;
  
  public static final int id2nH = 2131296583;
  
  public static final int id2nI = 2131296586;
  
  public static final int id2nJ = 2131296588;
  
  public static final int id2nK = 2131296587;
  
  public static final int id2nL = 2131296590;
  
  public static final int id2nM = 2131296584;
  
  public static final int id2nN = 2131296585;
  
  public static final int id2nO = 2131296591;
  
  public static final int id2nP = 2131296589;
  
  public static final int id2nQ = 2131296592;
  
  public static final int id2nR = 2131296593;
  
  public static final int id2nS = 2131296596;
  
  public static final int id2nT = 2131296594;
  
  public static final int id2nU = 2131296595;
  
  public static final int id2nV = 2131296597;
  
  public static final int id2nW = 2131296598;
  
  public static final int id2nX = 2131296599;
  
  public static final int id2nY = 2131296600;
  
  public static final int id2nZ = 2131296601;
  
  public static final int id2na = 2131296804;
  
  public static final int id2nb = 2131296814;
  
  public static final int id2nc = 2131296577;
  
  public static final int id2nd = 2131296578;
  
  public static final int id2ne = 2131296579;
  
  public static final int id2nf = 2131296580;
  
  public static final int id2ng = 2131296826;
  
  public static final int id2nh = 2131296823;
  
  public static final int id2ni = 2131296581;
  
  public static final int id2nj = 2131297351;
  
  public static final int id2nk = 2131297339;
  
  public static final int id2nl = 2131297259;
  
  public static final int id2nm = 2131297257;
  
  public static final int id2nn = 2131297261;
  
  public static final int id2no = 2131297255;
  
  public static final int id2np = 2131297256;
  
  public static final int id2nq = 2131297260;
  
  public static final int id2nr = 2131297264;
  
  public static final int id2ns = 2131297263;
  
  public static final int id2nt = 2131296876;
  
  public static final int id2nu = 2131296308;
  
  public static final int id2nv = 2131297089;
  
  public static final int id2nw = 2131296877;
  
  public static final int id2nx = 2131296878;
  
  public static final int id2ny = 2131297105;
  
  public static final int id2nz = 2131296949;
  
  public static final int id2o = 2131296786;
  
  public static final int id2oA = 2131296703;
  
  public static final int id2oB = 2131296937;
  
  public static final int id2oC = 2131296806;
  
  public static final int id2oD = 2131296460;
  
  public static final int id2oE = 2131297229;
  
  /**
   * id2oF holds 2131297035. id2oI, id2oG, id2oH, id2oJ and id2oF fill 1031 to 1035. id2ip holds
   * 1036, and id2tI, id2tH and id2tG follow at 1037 to 1039.
   */
  public static final int id2oF = 2131297035;
  
  public static final int id2oG = 2131297032;
  
  public static final int id2oH = 2131297033;
  
  public static final int id2oI = 2131297031;
  
  public static final int id2oJ = 2131297034;
  
  public static final int id2oK = 2131296783;
  
  /**
   * id2oL, id2oM and id2oN hold 2131297231 to 2131297233. id2oO holds 1230 and id2oE holds 1229
   * just below them.
   */
  public static final int id2oL = 2131297231;
  
  public static final int id2oM = 2131297232;
  
  public static final int id2oN = 2131297233;
  
  public static final int id2oO = 2131297230;
  
  public static final int id2oP = 2131296807;
  
  public static final int id2oQ = 2131296844;
  
  public static final int id2oR = 2131297113;
  
  public static final int id2oS = 2131296295;
  
  public static final int id2oT = 2131296613;
  
  public static final int id2oU = 2131297118;
  
  public static final int id2oV = 2131296276;
  
  public static final int id2oW = 2131296614;
  
  public static final int id2oX = 2131296294;
  
  public static final int id2oY = 2131296615;
  
  public static final int id2oZ = 2131296616;
  
  public static final int id2oa = 2131296602;
  
  public static final int id2ob = 2131297139;
  
  public static final int id2oc = 2131296847;
  
  public static final int id2od = 2131296934;
  
  public static final int id2oe = 2131296880;
  
  public static final int id2of = 2131296797;
  
  public static final int id2og = 2131296793;
  
  /**
   * id2oh through id2oq hold 2131296603 to 2131296612, one apart in name order. id2oa at 602 sits
   * just before them.
   */
  public static final int id2oh = 2131296603;
  
  public static final int id2oi = 2131296604;
  
  public static final int id2oj = 2131296605;
  
  public static final int id2ok = 2131296606;
  
  public static final int id2ol = 2131296607;
  
  public static final int id2om = 2131296608;
  
  public static final int id2on = 2131296609;
  
  public static final int id2oo = 2131296610;
  
  public static final int id2op = 2131296611;
  
  public static final int id2oq = 2131296612;
  
  public static final int id2or = 2131296872;
  
  public static final int id2os = 2131296873;
  
  public static final int id2ot = 2131297097;
  
  public static final int id2ou = 2131297110;
  
  public static final int id2ov = 2131296800;
  
  public static final int id2ow = 2131296912;
  
  public static final int id2ox = 2131296914;
  
  public static final int id2oy = 2131296913;
  
  public static final int id2oz = 2131296702;
  
  public static final int id2p = 2131297123;
  
  public static final int id2pA = 2131297173;
  
  public static final int id2pB = 2131297258;
  
  public static final int id2pC = 2131297254;
  
  public static final int id2pD = 2131297262;
  
  public static final int id2pE = 2131296871;
  
  public static final int id2pF = 2131296870;
  
  /**
   * id2pG and id2pH hold 2131296715 and 2131296716. The p and q names fill the range from 688 to
   * 739 in an order unrelated to their letters.
   */
  public static final int id2pG = 2131296715;
  
  public static final int id2pH = 2131296716;
  
  public static final int id2pI = 2131296692;
  
  public static final int id2pJ = 2131296688;
  
  public static final int id2pK = 2131296707;
  
  public static final int id2pL = 2131296733;
  
  public static final int id2pM = 2131296699;
  
  public static final int id2pN = 2131296735;
  
  public static final int id2pO = 2131296697;
  
  public static final int id2pP = 2131296726;
  
  public static final int id2pQ = 2131296700;
  
  public static final int id2pR = 2131296723;
  
  public static final int id2pS = 2131296693;
  
  public static final int id2pT = 2131296738;
  
  public static final int id2pU = 2131296739;
  
  public static final int id2pV = 2131296696;
  
  public static final int id2pW = 2131296717;
  
  public static final int id2pX = 2131296705;
  
  public static final int id2pY = 2131296690;
  
  public static final int id2pZ = 2131296689;
  
  public static final int id2pa = 2131297127;
  
  public static final int id2pb = 2131297131;
  
  public static final int id2pc = 2131297132;
  
  public static final int id2pd = 2131297128;
  
  public static final int id2pe = 2131297129;
  
  public static final int id2pf = 2131297130;
  
  public static final int id2pg = 2131296794;
  
  public static final int id2ph = 2131296919;
  
  public static final int id2pi = 2131296920;
  
  public static final int id2pj = 2131296328;
  
  public static final int id2pk = 2131296329;
  
  public static final int id2pl = 2131296686;
  
  public static final int id2pm = 2131296330;
  
  public static final int id2pn = 2131296687;
  
  public static final int id2po = 2131297349;
  
  public static final int id2pp = 2131296677;
  
  public static final int id2pq = 2131296676;
  
  public static final int id2pr = 2131297185;
  
  public static final int id2ps = 2131297186;
  
  public static final int id2pt = 2131297187;
  
  public static final int id2pu = 2131296296;
  
  public static final int id2pv = 2131297019;
  
  public static final int id2pw = 2131297157;
  
  public static final int id2px = 2131296617;
  
  public static final int id2py = 2131296618;
  
  public static final int id2pz = 2131296843;
  
  public static final int id2q = 2131297104;
  
  public static final int id2qA = 2131296729;
  
  public static final int id2qB = 2131296694;
  
  public static final int id2qC = 2131296704;
  
  public static final int id2qD = 2131296722;
  
  public static final int id2qE = 2131297093;
  
  public static final int id2qF = 2131297094;
  
  public static final int id2qG = 2131297095;
  
  public static final int id2qH = 2131296808;
  
  public static final int id2qI = 2131297125;
  
  public static final int id2qJ = 2131296868;
  
  public static final int id2qK = 2131296619;
  
  public static final int id2qL = 2131296620;
  
  public static final int id2qM = 2131297225;
  
  public static final int id2qN = 2131296621;
  
  public static final int id2qO = 2131296622;
  
  public static final int id2qP = 2131296623;
  
  public static final int id2qQ = 2131296624;
  
  public static final int id2qR = 2131296625;
  
  /**
   * id2qS holds 2131296628, after id2qT at 626 and id2qU at 627. id2qN through id2qR hold 621 to
   * 625 in name order, and id2qV holds 629.
   */
  public static final int id2qS = 2131296628;
  
  public static final int id2qT = 2131296626;
  
  public static final int id2qU = 2131296627;
  
  public static final int id2qV = 2131296629;
  
  public static final int id2qW = 2131297324;
  
  public static final int id2qX = 2131296820;
  
  public static final int id2qY = 2131296819;
  
  public static final int id2qZ = 2131296630;
  
  public static final int id2qa = 2131296695;
  
  public static final int id2qb = 2131296725;
  
  public static final int id2qc = 2131296724;
  
  /**
   * id2qd holds 2131296711 and id2qe holds 2131296710. id2qf, id2qg and id2qi take 712 to 714, and
   * id2qh and id2qj hold 708 and 709.
   */
  public static final int id2qd = 2131296711;
  
  public static final int id2qe = 2131296710;
  
  public static final int id2qf = 2131296712;
  
  public static final int id2qg = 2131296713;
  
  public static final int id2qh = 2131296708;
  
  public static final int id2qi = 2131296714;
  
  public static final int id2qj = 2131296709;
  
  public static final int id2qk = 2131296706;
  
  public static final int id2ql = 2131296719;
  
  public static final int id2qm = 2131296691;
  
  public static final int id2qn = 2131296734;
  
  public static final int id2qo = 2131296721;
  
  public static final int id2qp = 2131296701;
  
  public static final int id2qq = 2131296698;
  
  public static final int id2qr = 2131296718;
  
  public static final int id2qs = 2131296720;
  
  public static final int id2qt = 2131296736;
  
  public static final int id2qu = 2131296737;
  
  public static final int id2qv = 2131296732;
  
  public static final int id2qw = 2131296731;
  
  public static final int id2qx = 2131296727;
  
  public static final int id2qy = 2131296728;
  
  public static final int id2qz = 2131296730;
  
  public static final int id2r = 2131296437;
  
  /**
   * id2rA through id2rK hold 2131296639 to 2131296649, eleven names one apart in name order. id2rz
   * sits just below them at 638.
   */
  public static final int id2rA = 2131296639;
  
  public static final int id2rB = 2131296640;
  
  public static final int id2rC = 2131296641;
  
  public static final int id2rD = 2131296642;
  
  public static final int id2rE = 2131296643;
  
  public static final int id2rF = 2131296644;
  
  public static final int id2rG = 2131296645;
  
  public static final int id2rH = 2131296646;
  
  public static final int id2rI = 2131296647;
  
  public static final int id2rJ = 2131296648;
  
  public static final int id2rK = 2131296649;
  
  /**
   * id2rL holds 2131297299. The values from 1289 to 1300 go to id2rO, id2rM, id2rN, id2rP, id2rV,
   * id2rR, id2rU, id2rT, id2rQ, id2rW, id2rL and id2rS.
   */
  public static final int id2rL = 2131297299;
  
  public static final int id2rM = 2131297290;
  
  public static final int id2rN = 2131297291;
  
  public static final int id2rO = 2131297289;
  
  public static final int id2rP = 2131297292;
  
  public static final int id2rQ = 2131297297;
  
  public static final int id2rR = 2131297294;
  
  public static final int id2rS = 2131297300;
  
  public static final int id2rT = 2131297296;
  
  public static final int id2rU = 2131297295;
  
  public static final int id2rV = 2131297293;
  
  public static final int id2rW = 2131297298;
  
  public static final int id2rX = 2131296805;
  
  public static final int id2rY = 2131296846;
  
  public static final int id2rZ = 2131296852;
  
  public static final int id2ra = 2131296631;
  
  public static final int id2rb = 2131297227;
  
  public static final int id2rc = 2131297189;
  
  public static final int id2rd = 2131297119;
  
  public static final int id2re = 2131297236;
  
  public static final int id2rf = 2131297235;
  
  public static final int id2rg = 2131297237;
  
  public static final int id2rh = 2131297234;
  
  public static final int id2ri = 2131297188;
  
  public static final int id2rj = 2131296632;
  
  public static final int id2rk = 2131296633;
  
  public static final int id2rl = 2131296634;
  
  public static final int id2rm = 2131296636;
  
  public static final int id2rn = 2131296635;
  
  public static final int id2ro = 2131296637;
  
  /**
   * id2rp through id2ry use each value from 2131296461 to 2131296470 once, in the value order
   * id2rs, id2rq, id2rt, id2rr, id2rp, id2ru, id2rv, id2rw, id2ry, id2rx.
   */
  public static final int id2rp = 2131296465;
  
  public static final int id2rq = 2131296462;
  
  public static final int id2rr = 2131296464;
  
  public static final int id2rs = 2131296461;
  
  public static final int id2rt = 2131296463;
  
  public static final int id2ru = 2131296466;
  
  public static final int id2rv = 2131296467;
  
  public static final int id2rw = 2131296468;
  
  public static final int id2rx = 2131296470;
  
  public static final int id2ry = 2131296469;
  
  public static final int id2rz = 2131296638;
  
  public static final int id2s = 2131297249;
  
  public static final int id2sA = 2131297312;
  
  public static final int id2sB = 2131296745;
  
  public static final int id2sC = 2131297347;
  
  /**
   * id2sD holds 2131296741 and id2sE holds 2131296740. id2sH holds 742, and id2sF and id2sG hold
   * 743 and 744.
   */
  public static final int id2sD = 2131296741;
  
  public static final int id2sE = 2131296740;
  
  public static final int id2sF = 2131296743;
  
  public static final int id2sG = 2131296744;
  
  public static final int id2sH = 2131296742;
  
  public static final int id2sI = 2131296312;
  
  public static final int id2sJ = 2131297308;
  
  public static final int id2sK = 2131296895;
  
  public static final int id2sL = 2131296434;
  
  public static final int id2sM = 2131296432;
  
  public static final int id2sN = 2131297209;
  
  public static final int id2sO = 2131296867;
  
  public static final int id2sP = 2131297022;
  
  public static final int id2sQ = 2131297020;
  
  public static final int id2sR = 2131297021;
  
  public static final int id2sS = 2131297183;
  
  /**
   * id2sT and id2sU hold 2131296926 and 2131296925. id2sW, id2sV and id2sX take 922 to 924, so in
   * this block the values mostly fall as the names rise.
   */
  public static final int id2sT = 2131296926;
  
  public static final int id2sU = 2131296925;
  
  public static final int id2sV = 2131296923;
  
  public static final int id2sW = 2131296922;
  
  public static final int id2sX = 2131296924;
  
  public static final int id2sY = 2131297204;
  
  public static final int id2sZ = 2131296811;
  
  /**
   * id2sa through id2sl use every value from 2131297270 to 2131297281 once. For example, id2sg
   * holds the lowest value, id2sl the highest, and id2sa holds 1272.
   */
  public static final int id2sa = 2131297272;
  
  public static final int id2sb = 2131297279;
  
  public static final int id2sc = 2131297278;
  
  public static final int id2sd = 2131297275;
  
  public static final int id2se = 2131297274;
  
  public static final int id2sf = 2131297276;
  
  public static final int id2sg = 2131297270;
  
  public static final int id2sh = 2131297280;
  
  public static final int id2si = 2131297271;
  
  public static final int id2sj = 2131297277;
  
  public static final int id2sk = 2131297273;
  
  public static final int id2sl = 2131297281;
  
  public static final int id2sm = 2131297342;
  
  public static final int id2sn = 2131297006;
  
  public static final int id2so = 2131296862;
  
  public static final int id2sp = 2131297179;
  
  public static final int id2sq = 2131297177;
  
  public static final int id2sr = 2131297178;
  
  public static final int id2ss = 2131296657;
  
  public static final int id2st = 2131297326;
  
  public static final int id2su = 2131297158;
  
  public static final int id2sv = 2131296571;
  
  public static final int id2sw = 2131296570;
  
  public static final int id2sx = 2131296439;
  
  public static final int id2sy = 2131297009;
  
  public static final int id2sz = 2131296821;
  
  public static final int id2t = 2131297252;
  
  public static final int id2tA = 2131296839;
  
  public static final int id2tB = 2131296850;
  
  public static final int id2tC = 2131297116;
  
  public static final int id2tD = 2131296921;
  
  public static final int id2tE = 2131297003;
  
  public static final int id2tF = 2131296655;
  
  public static final int id2tG = 2131297039;
  
  public static final int id2tH = 2131297038;
  
  public static final int id2tI = 2131297037;
  
  public static final int id2tJ = 2131296656;
  
  public static final int id2tK = 2131297027;
  
  public static final int id2tL = 2131296828;
  
  public static final int id2tM = 2131296829;
  
  public static final int id2tN = 2131296299;
  
  public static final int id2tO = 2131296780;
  
  public static final int id2tP = 2131296779;
  
  public static final int id2tQ = 2131296782;
  
  public static final int id2tR = 2131296490;
  
  public static final int id2tS = 2131296293;
  
  public static final int id2tT = 2131296798;
  
  /**
   * id2tU, id2tV and id2tW count down, 2131296929, 2131296928 and 2131296927, right after id2sT's
   * 926.
   */
  public static final int id2tU = 2131296929;
  
  public static final int id2tV = 2131296928;
  
  public static final int id2tW = 2131296927;
  
  public static final int id2tX = 2131296659;
  
  public static final int id2tY = 2131297030;
  
  public static final int id2tZ = 2131297029;
  
  /**
   * id2ta, id2tb and id2tc hold 1338, 1337 and 1336 above 2131296000, descending. id2fh at 1335
   * and id2nk at 1339 bound them.
   */
  public static final int id2ta = 2131297338;
  
  public static final int id2tb = 2131297337;
  
  public static final int id2tc = 2131297336;
  
  public static final int id2td = 2131296291;
  
  public static final int id2te = 2131296319;
  
  public static final int id2tf = 2131296321;
  
  public static final int id2tg = 2131296320;
  
  public static final int id2th = 2131296289;
  
  public static final int id2ti = 2131296290;
  
  public static final int id2tj = 2131297122;
  
  public static final int id2tk = 2131296332;
  
  public static final int id2tl = 2131296331;
  
  public static final int id2tm = 2131297313;
  
  public static final int id2tn = 2131296859;
  
  public static final int id2to = 2131296860;
  
  public static final int id2tp = 2131296861;
  
  public static final int id2tq = 2131296845;
  
  public static final int id2tr = 2131296790;
  
  /**
   * id2ts and id2tt hold 2131296650 and 2131296651. id2tw holds 652, and id2tu and id2tv hold 653
   * and 654.
   */
  public static final int id2ts = 2131296650;
  
  public static final int id2tt = 2131296651;
  
  public static final int id2tu = 2131296653;
  
  public static final int id2tv = 2131296654;
  
  public static final int id2tw = 2131296652;
  
  public static final int id2tx = 2131297354;
  
  public static final int id2ty = 2131297114;
  
  public static final int id2tz = 2131296853;
  
  public static final int id2u = 2131297253;
  
  public static final int id2ua = 2131297028;
  
  /**
   * id2ub holds 2131296796 and id2ue holds 2131296795. id2ug and id2uf at 892 and 893 likewise run
   * opposite to their names.
   */
  public static final int id2ub = 2131296796;
  
  public static final int id2uc = 2131297136;
  
  public static final int id2ud = 2131297184;
  
  public static final int id2ue = 2131296795;
  
  public static final int id2uf = 2131296893;
  
  public static final int id2ug = 2131296892;
  
  /**
   * id2v holds 2131297251 and id2w holds 2131297250. With id2c, id2s, id2t and id2u, these fill
   * 1248 to 1253.
   */
  public static final int id2v = 2131297251;
  
  public static final int id2w = 2131297250;
  
  public static final int id2x = 2131296431;
  
  public static final int id2y = 2131296785;
  
  /**
   * id2z holds 2131296932, close to id2nF and id2nE at 930 and 931 and id2nD at 933, not to the y
   * and x names beside it.
   */
  public static final int id2z = 2131296932;
}
