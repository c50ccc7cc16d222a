/*
 * Defines lookup tables for reading styled attributes: each int[] lists attribute resource IDs,
 * and each int constant is a zero-based position meant to index one of those arrays. Nothing here
 * runs; the class only carries static data, and being abstract it cannot be created with new. A
 * position has meaning only next to the array it belongs to, because one ID can sit at different
 * positions in different arrays and equal positions in different arrays pick unrelated entries.
 * Editing an array shifts positions, so the matching constants have to move with it.
 */
package app.resources;

/**
 * Styleable attribute arrays and the attribute indices into them.
 */
public abstract class ResourceIds {
    /**
     * The int fields are constant variables, so Java copies their values into each class that
     * reads them; after a value changes here, a reading class keeps the old number until it is
     * rebuilt. A value of 15, as here, selects the sixteenth entry, so whichever array it is used
     * with needs at least 16 entries, or the read throws ArrayIndexOutOfBoundsException.
     */
    public static final int attr_A0 = 15;
    /**
     * attr_A1 and attr_A8 both hold 37. Equal values are not a sign that the two names select the
     * same attribute: 37 picks whatever sits at slot 37 of the array the index is applied to, and
     * two names with one value can be applied to different arrays.
     */
    public static final int attr_A1 = 37;
    /**
     * Zero selects the first entry. Many names here hold 0, so a 0 by itself does not tell which
     * array it is for, and an array of length zero, such as styleable_d, has no slot 0 at all.
     */
    public static final int attr_A2 = 0;
    public static final int attr_A3 = 19;
    public static final int attr_A5 = 17;
    public static final int attr_A7 = 1;
    public static final int attr_A8 = 37;
    public static final int attr_B0 = 16;
    public static final int attr_B1 = 39;
    public static final int attr_B2 = 1;
    public static final int attr_B3 = 20;
    public static final int attr_B5 = 18;
    public static final int attr_B7 = 2;
    public static final int attr_B8 = 38;
    public static final int attr_C0 = 17;
    public static final int attr_C1 = 40;
    public static final int attr_C2 = 2;
    public static final int attr_C3 = 21;
    public static final int attr_C4 = 0;
    public static final int attr_C5 = 19;
    public static final int attr_C7 = 3;
    public static final int attr_C8 = 39;
    public static final int attr_D0 = 18;
    public static final int attr_D1 = 41;
    public static final int attr_D4 = 1;
    public static final int attr_D5 = 20;
    public static final int attr_D6 = 0;
    public static final int attr_D7 = 4;
    public static final int attr_D8 = 40;
    public static final int attr_E0 = 19;
    public static final int attr_E3 = 0;
    public static final int attr_E5 = 21;
    public static final int attr_E6 = 1;
    public static final int attr_E7 = 5;
    public static final int attr_E8 = 41;
    public static final int attr_F0 = 20;
    public static final int attr_F3 = 1;
    public static final int attr_F4 = 0;
    public static final int attr_F5 = 22;
    public static final int attr_F6 = 2;
    public static final int attr_F7 = 6;
    public static final int attr_F8 = 42;
    /**
     * From attr_G through attr_Z the values rise by one per letter, 0 through 19, with no gaps,
     * and attr_a0 through attr_g0 hold 20 through 26. Inserting an entry into an array before a
     * given slot pushes that slot and all later ones up by one, so any constant naming one of
     * those slots would need a new value.
     */
    public static final int attr_G = 0;
    public static final int attr_G0 = 21;
    public static final int attr_G3 = 2;
    public static final int attr_G4 = 1;
    public static final int attr_G5 = 23;
    public static final int attr_G6 = 3;
    public static final int attr_G7 = 7;
    public static final int attr_G8 = 43;
    public static final int attr_H = 1;
    public static final int attr_H0 = 23;
    public static final int attr_H1 = 0;
    public static final int attr_H3 = 3;
    public static final int attr_H5 = 24;
    public static final int attr_H6 = 4;
    public static final int attr_H7 = 8;
    public static final int attr_H8 = 44;
    public static final int attr_I = 2;
    public static final int attr_I1 = 1;
    public static final int attr_I5 = 25;
    public static final int attr_I6 = 5;
    public static final int attr_I7 = 9;
    public static final int attr_I8 = 45;
    public static final int attr_J = 3;
    public static final int attr_J3 = 1;
    public static final int attr_J4 = 0;
    public static final int attr_J5 = 26;
    public static final int attr_J6 = 6;
    public static final int attr_J7 = 10;
    public static final int attr_J8 = 46;
    public static final int attr_K = 4;
    public static final int attr_K1 = 0;
    public static final int attr_K3 = 2;
    public static final int attr_K4 = 1;
    public static final int attr_K5 = 27;
    public static final int attr_K6 = 7;
    /**
     * attr_J7 is 10, attr_K7 is 12 and attr_L7 is 14, while attr_j7 is also 12 and attr_l7 also
     * 14. Names with the same suffix share values, so a bare number seen while debugging can match
     * several names and must be traced back through the array it was used with.
     */
    public static final int attr_K7 = 12;
    public static final int attr_K8 = 47;
    public static final int attr_L = 5;
    public static final int attr_L0 = 3;
    public static final int attr_L1 = 1;
    public static final int attr_L3 = 3;
    public static final int attr_L4 = 2;
    public static final int attr_L5 = 28;
    public static final int attr_L6 = 8;
    public static final int attr_L7 = 14;
    public static final int attr_L8 = 48;
    public static final int attr_M = 6;
    public static final int attr_M1 = 2;
    public static final int attr_M3 = 4;
    public static final int attr_M5 = 31;
    public static final int attr_M6 = 9;
    public static final int attr_M8 = 49;
    public static final int attr_N = 7;
    public static final int attr_N0 = 0;
    public static final int attr_N3 = 5;
    public static final int attr_N4 = 0;
    public static final int attr_N5 = 32;
    public static final int attr_N7 = 0;
    public static final int attr_N8 = 50;
    public static final int attr_O = 8;
    public static final int attr_O3 = 7;
    public static final int attr_O4 = 1;
    public static final int attr_O5 = 33;
    public static final int attr_O8 = 51;
    public static final int attr_P = 9;
    public static final int attr_P3 = 8;
    public static final int attr_P4 = 2;
    public static final int attr_P5 = 34;
    public static final int attr_P7 = 0;
    public static final int attr_P8 = 52;
    public static final int attr_Q = 10;
    public static final int attr_Q0 = 0;
    public static final int attr_Q3 = 9;
    public static final int attr_Q5 = 35;
    public static final int attr_Q7 = 1;
    public static final int attr_Q8 = 53;
    public static final int attr_R = 11;
    public static final int attr_R0 = 1;
    public static final int attr_R3 = 10;
    public static final int attr_R7 = 2;
    public static final int attr_R8 = 54;
    public static final int attr_S = 12;
    public static final int attr_S0 = 3;
    public static final int attr_S4 = 0;
    public static final int attr_S7 = 3;
    public static final int attr_S8 = 55;
    public static final int attr_T = 13;
    public static final int attr_T0 = 4;
    public static final int attr_T3 = 0;
    public static final int attr_T4 = 1;
    public static final int attr_T7 = 4;
    public static final int attr_T8 = 56;
    public static final int attr_U = 14;
    public static final int attr_U0 = 5;
    public static final int attr_U2 = 0;
    public static final int attr_U3 = 1;
    public static final int attr_U4 = 2;
    public static final int attr_U6 = 0;
    public static final int attr_U7 = 5;
    public static final int attr_U8 = 57;
    public static final int attr_V = 15;
    public static final int attr_V0 = 6;
    public static final int attr_V2 = 1;
    public static final int attr_V3 = 2;
    public static final int attr_V4 = 3;
    public static final int attr_V7 = 6;
    public static final int attr_V8 = 58;
    public static final int attr_W = 16;
    public static final int attr_W0 = 7;
    public static final int attr_W2 = 2;
    public static final int attr_W3 = 3;
    public static final int attr_W4 = 4;
    public static final int attr_W7 = 7;
    public static final int attr_W8 = 59;
    public static final int attr_X = 17;
    public static final int attr_X0 = 8;
    public static final int attr_X2 = 3;
    public static final int attr_X3 = 4;
    /**
     * Under the 5 suffix, attr_X5 is 0, attr_k5 to attr_z5 are 1 to 16, attr_A5 to attr_L5 are 17
     * to 28 and attr_M5 to attr_Q5 are 31 to 35. No 5-suffix name holds 29 or 30, and the value
     * order differs from the declaration order, so neighbouring lines here are not neighbouring
     * slots.
     */
    public static final int attr_X5 = 0;
    public static final int attr_X6 = 0;
    public static final int attr_X7 = 8;
    public static final int attr_X8 = 60;
    public static final int attr_Y = 18;
    public static final int attr_Y0 = 9;
    public static final int attr_Y2 = 4;
    public static final int attr_Y3 = 5;
    public static final int attr_Y6 = 1;
    public static final int attr_Y7 = 9;
    public static final int attr_Y8 = 61;
    public static final int attr_Z = 19;
    public static final int attr_Z0 = 10;
    public static final int attr_Z3 = 6;
    public static final int attr_Z6 = 2;
    public static final int attr_Z7 = 10;
    /**
     * attr_Y8 is 61 and attr_Z8 is 64, and no constant in this class holds 62 or 63. An index of
     * 64 needs an array of at least 65 entries; among the arrays below that holds for styleable_E,
     * styleable_R1, styleable_S1, styleable_U1, styleable_O2 (76 entries) and styleable_O7 (74
     * entries), and for no other.
     */
    public static final int attr_Z8 = 64;
    public static final int attr_a0 = 20;
    public static final int attr_a1 = 11;
    public static final int attr_a4 = 7;
    public static final int attr_a7 = 3;
    public static final int attr_a8 = 11;
    public static final int attr_a9 = 65;
    public static final int attr_b0 = 21;
    public static final int attr_b1 = 12;
    public static final int attr_b3 = 0;
    public static final int attr_b4 = 8;
    public static final int attr_b6 = 0;
    public static final int attr_b7 = 4;
    public static final int attr_b8 = 12;
    public static final int attr_b9 = 66;
    public static final int attr_c0 = 22;
    public static final int attr_c1 = 13;
    public static final int attr_c2 = 0;
    public static final int attr_c3 = 1;
    public static final int attr_c4 = 9;
    public static final int attr_c7 = 5;
    public static final int attr_c8 = 13;
    public static final int attr_c9 = 67;
    public static final int attr_d0 = 23;
    public static final int attr_d1 = 14;
    public static final int attr_d2 = 1;
    public static final int attr_d3 = 2;
    /**
     * attr_D6, attr_U6, attr_X6, attr_b6, attr_d6, attr_f6 and attr_j6 all hold 0, so sharing a
     * suffix and a value says nothing about sharing an array or an attribute.
     */
    public static final int attr_d6 = 0;
    public static final int attr_d7 = 6;
    public static final int attr_d8 = 14;
    public static final int attr_d9 = 68;
    public static final int attr_e0 = 24;
    public static final int attr_e1 = 15;
    public static final int attr_e3 = 3;
    public static final int attr_e4 = 0;
    public static final int attr_e7 = 7;
    public static final int attr_e8 = 15;
    public static final int attr_e9 = 69;
    public static final int attr_f0 = 25;
    public static final int attr_f1 = 16;
    public static final int attr_f2 = 0;
    public static final int attr_f3 = 4;
    public static final int attr_f4 = 1;
    public static final int attr_f6 = 0;
    public static final int attr_f7 = 8;
    public static final int attr_f8 = 16;
    public static final int attr_f9 = 70;
    public static final int attr_g0 = 26;
    public static final int attr_g1 = 17;
    public static final int attr_g2 = 1;
    public static final int attr_g3 = 5;
    public static final int attr_g4 = 2;
    public static final int attr_g7 = 9;
    public static final int attr_g8 = 17;
    public static final int attr_g9 = 71;
    public static final int attr_h1 = 18;
    public static final int attr_h2 = 2;
    public static final int attr_h3 = 6;
    public static final int attr_h4 = 3;
    public static final int attr_h7 = 10;
    public static final int attr_h8 = 18;
    public static final int attr_h9 = 72;
    public static final int attr_i1 = 19;
    public static final int attr_i2 = 3;
    public static final int attr_i4 = 4;
    public static final int attr_i7 = 11;
    public static final int attr_i8 = 19;
    /**
     * At 73 this is the largest index in the class. styleable_O7 has exactly 74 entries, so 73 is
     * its last valid slot and 74 would throw; styleable_O2, at 76 entries, leaves two slots beyond
     * it.
     */
    public static final int attr_i9 = 73;
    public static final int attr_j1 = 20;
    public static final int attr_j2 = 4;
    public static final int attr_j3 = 0;
    public static final int attr_j4 = 5;
    public static final int attr_j6 = 0;
    public static final int attr_j7 = 12;
    public static final int attr_j8 = 20;
    public static final int attr_k1 = 21;
    public static final int attr_k2 = 5;
    public static final int attr_k3 = 1;
    public static final int attr_k4 = 6;
    public static final int attr_k5 = 1;
    public static final int attr_k6 = 1;
    public static final int attr_k7 = 13;
    public static final int attr_k8 = 21;
    /**
     * The digit in a name does not bound its value: attr_i9 is 73, yet attr_k9, attr_l9 and
     * attr_m9 are 0, 1 and 2. Check the value itself before assuming how long the paired array
     * must be.
     */
    public static final int attr_k9 = 0;
    public static final int attr_l = 0;
    public static final int attr_l0 = 0;
    public static final int attr_l1 = 22;
    public static final int attr_l2 = 6;
    public static final int attr_l3 = 2;
    public static final int attr_l4 = 7;
    public static final int attr_l5 = 2;
    public static final int attr_l6 = 2;
    public static final int attr_l7 = 14;
    public static final int attr_l8 = 22;
    public static final int attr_l9 = 1;
    public static final int attr_m = 1;
    public static final int attr_m0 = 1;
    public static final int attr_m1 = 23;
    public static final int attr_m2 = 7;
    public static final int attr_m3 = 3;
    public static final int attr_m4 = 11;
    public static final int attr_m5 = 3;
    public static final int attr_m6 = 3;
    public static final int attr_m7 = 15;
    public static final int attr_m8 = 23;
    public static final int attr_m9 = 2;
    public static final int attr_n = 2;
    public static final int attr_n0 = 2;
    public static final int attr_n1 = 24;
    public static final int attr_n2 = 8;
    public static final int attr_n3 = 4;
    public static final int attr_n4 = 12;
    public static final int attr_n5 = 4;
    public static final int attr_n6 = 4;
    public static final int attr_n7 = 16;
    public static final int attr_n8 = 24;
    public static final int attr_o = 3;
    public static final int attr_o0 = 3;
    public static final int attr_o1 = 25;
    public static final int attr_o2 = 9;
    public static final int attr_o3 = 5;
    public static final int attr_o5 = 5;
    public static final int attr_o6 = 5;
    public static final int attr_o7 = 17;
    public static final int attr_o8 = 25;
    public static final int attr_p = 4;
    public static final int attr_p0 = 4;
    public static final int attr_p1 = 26;
    public static final int attr_p2 = 10;
    public static final int attr_p3 = 6;
    public static final int attr_p4 = 0;
    public static final int attr_p5 = 6;
    public static final int attr_p6 = 6;
    public static final int attr_p7 = 18;
    public static final int attr_p8 = 26;
    public static final int attr_q = 5;
    public static final int attr_q0 = 5;
    public static final int attr_q1 = 27;
    public static final int attr_q2 = 11;
    public static final int attr_q3 = 7;
    public static final int attr_q4 = 1;
    public static final int attr_q5 = 7;
    public static final int attr_q6 = 7;
    public static final int attr_q7 = 19;
    public static final int attr_q8 = 27;
    public static final int attr_r = 6;
    public static final int attr_r0 = 6;
    public static final int attr_r1 = 28;
    public static final int attr_r2 = 12;
    public static final int attr_r3 = 8;
    public static final int attr_r4 = 2;
    public static final int attr_r5 = 8;
    public static final int attr_r6 = 8;
    public static final int attr_r7 = 20;
    public static final int attr_r8 = 28;
    public static final int attr_s = 7;
    public static final int attr_s0 = 7;
    public static final int attr_s1 = 29;
    public static final int attr_s2 = 15;
    public static final int attr_s3 = 9;
    public static final int attr_s4 = 3;
    public static final int attr_s5 = 9;
    public static final int attr_s6 = 9;
    public static final int attr_s7 = 21;
    public static final int attr_s8 = 29;
    public static final int attr_t = 8;
    public static final int attr_t0 = 8;
    public static final int attr_t1 = 30;
    public static final int attr_t2 = 16;
    public static final int attr_t3 = 10;
    public static final int attr_t4 = 4;
    public static final int attr_t5 = 10;
    public static final int attr_t7 = 22;
    public static final int attr_t8 = 30;
    public static final int attr_u0 = 9;
    public static final int attr_u1 = 31;
    public static final int attr_u3 = 11;
    public static final int attr_u4 = 6;
    public static final int attr_u5 = 11;
    public static final int attr_u7 = 23;
    public static final int attr_u8 = 31;
    public static final int attr_v0 = 10;
    public static final int attr_v1 = 32;
    public static final int attr_v2 = 0;
    public static final int attr_v3 = 12;
    public static final int attr_v4 = 7;
    public static final int attr_v5 = 12;
    public static final int attr_v6 = 2;
    public static final int attr_v7 = 24;
    public static final int attr_v8 = 32;
    /**
     * attr_w, attr_x and attr_y hold 0, 1 and 2, the same values as attr_l, attr_m and attr_n and
     * as attr_G, attr_H and attr_I. Only the field name separates them, so a literal 0 written in
     * place of one of these names cannot be matched back to a single attribute.
     */
    public static final int attr_w = 0;
    public static final int attr_w0 = 11;
    public static final int attr_w1 = 33;
    public static final int attr_w3 = 13;
    public static final int attr_w4 = 8;
    public static final int attr_w5 = 13;
    public static final int attr_w6 = 3;
    public static final int attr_w7 = 25;
    public static final int attr_w8 = 33;
    public static final int attr_x = 1;
    public static final int attr_x0 = 12;
    public static final int attr_x1 = 34;
    public static final int attr_x3 = 14;
    public static final int attr_x4 = 9;
    public static final int attr_x5 = 14;
    public static final int attr_x6 = 4;
    public static final int attr_x7 = 26;
    public static final int attr_x8 = 34;
    public static final int attr_y = 2;
    public static final int attr_y0 = 13;
    public static final int attr_y1 = 35;
    public static final int attr_y3 = 15;
    public static final int attr_y4 = 10;
    public static final int attr_y5 = 15;
    public static final int attr_y6 = 5;
    public static final int attr_y8 = 35;
    public static final int attr_z0 = 14;
    public static final int attr_z1 = 36;
    public static final int attr_z3 = 16;
    public static final int attr_z5 = 16;
    public static final int attr_z6 = 6;
    public static final int attr_z7 = 0;
    /**
     * Declarations are sorted by name with capitals first, but the 8-suffix values run the other
     * way: attr_a8 through attr_z8 hold 11 to 36 and attr_A8 onward hold 37 and up. Reading this
     * list top to bottom therefore does not follow slot order.
     */
    public static final int attr_z8 = 36;
    /**
     * 29 entries, valid indices 0 through 28, stored in ascending numeric order. The index
     * constants refer to positions, not IDs, so inserting or removing an ID shifts every later
     * entry: 2130969175 sits at index 13 here, and adding one ID before it would move it to 14.
     */
    public static final int[] styleable_a = new int[]{2130968703, 2130968710, 2130968711, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968996, 2130969019, 2130969020, 2130969052, 2130969175, 2130969183, 2130969189, 2130969190, 2130969194, 2130969213, 2130969236, 2130969362, 2130969497, 2130969554, 2130969562, 2130969563, 2130969692, 2130969696, 2130969833, 2130969847};
    /**
     * final fixes only which array object the field refers to; the elements can still be assigned,
     * and such a write would be seen by every reader of this shared array, so the arrays are to be
     * treated as read-only. A one-entry array like this accepts only index 0.
     */
    public static final int[] styleable_b = new int[]{16842931};
    /**
     * Unlike the int constants, the arrays are not copied into readers: they are read at run time,
     * so a change here reaches readers without rebuilding them. Reading any array field
     * initializes ResourceIds, which builds all the arrays at that moment; reading only the int
     * constants does not.
     */
    public static final int[] styleable_c = new int[]{16843071};
    /**
     * Length zero: any index, even 0, throws ArrayIndexOutOfBoundsException, so no position
     * constant can be used with this array, and a loop over it runs zero times.
     */
    public static final int[] styleable_d = new int[0];
    /**
     * Six entries, indices 0 to 5. Five of its IDs also appear in styleable_a, but at other
     * positions: 2130969175 is index 3 here and index 13 there, which is why a position is tied to
     * one array.
     */
    public static final int[] styleable_e = new int[]{2130968703, 2130968710, 2130968865, 2130969175, 2130969696, 2130969847};
    public static final int[] styleable_f = new int[]{2130969081, 2130969220};
    /**
     * Eight entries, indices 0 to 7. Its first entry, 16842994, is also index 1 of styleable_V6
     * and index 1 of styleable_v9.
     */
    public static final int[] styleable_g = new int[]{16842994, 2130968778, 2130968781, 2130969351, 2130969352, 2130969492, 2130969631, 2130969639};
    /**
     * Holds the same six values in the same order as styleable_P6. They are separate array
     * objects, so == between them is false while Arrays.equals is true, and a write to one leaves
     * the other unchanged.
     */
    public static final int[] styleable_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 is index 1 here, index 0 of styleable_j and the only entry of styleable_Q6, another
     * case of one ID at different positions.
     */
    public static final int[] styleable_i = new int[]{16842960, 16843161};
    public static final int[] styleable_j = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * Nine entries, indices 0 to 8; an index of 9 or more used with this array throws.
     */
    public static final int[] styleable_k = new int[]{16842964, 16843919, 16844096, 2130969052, 2130969082, 2130969340, 2130969341, 2130969342, 2130969682};
    public static final int[] styleable_u = new int[]{2130969673, 2130969674, 2130969678, 2130969679};
    public static final int[] styleable_v = new int[]{2130969336, 2130969337, 2130969338};
    /**
     * A second empty array with the same rule as styleable_d. The two are distinct objects, so
     * styleable_d == styleable_z is false even though both hold nothing.
     */
    public static final int[] styleable_z = new int[0];
    public static final int[] styleable_A = new int[]{16843033, 2130969661, 2130969830, 2130969831};
    public static final int[] styleable_B = new int[]{16843074, 2130969824, 2130969825, 2130969826};
    public static final int[] styleable_C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 22 entries, indices 0 through 21, in ascending order.
     */
    public static final int[] styleable_D = new int[]{16842804, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130969032, 2130969033, 2130969034, 2130969035, 2130969037, 2130969038, 2130969039, 2130969040, 2130969056, 2130969116, 2130969152, 2130969161, 2130969264, 2130969344, 2130969739, 2130969794};
    /**
     * 127 entries, indices 0 through 126, the longest array in the class; even the largest index
     * constant, 73, falls well inside it.
     */
    public static final int[] styleable_E = new int[]{16842839, 16842926, 2130968627, 2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968633, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659, 2130968665, 2130968671, 2130968672, 2130968673, 2130968674, 2130968694, 2130968751, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968783, 2130968784, 2130968811, 2130968822, 2130968878, 2130968879, 2130968880, 2130968882, 2130968883, 2130968884, 2130968885, 2130968910, 2130968912, 2130968934, 2130968965, 2130969016, 2130969017, 2130969018, 2130969022, 2130969027, 2130969045, 2130969046, 2130969049, 2130969050, 2130969051, 2130969189, 2130969207, 2130969347, 2130969348, 2130969349, 2130969350, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969525, 2130969526, 2130969527, 2130969553, 2130969555, 2130969570, 2130969572, 2130969573, 2130969574, 2130969601, 2130969604, 2130969605, 2130969606, 2130969649, 2130969650, 2130969703, 2130969762, 2130969764, 2130969765, 2130969766, 2130969768, 2130969769, 2130969770, 2130969771, 2130969782, 2130969783, 2130969850, 2130969851, 2130969853, 2130969854, 2130969893, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130969916};
    public static final int[] styleable_F = new int[]{2130968692, 2130968704, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130969191, 2130969192, 2130969263, 2130969420, 2130969424, 2130969504, 2130969506, 2130969891, 2130969892};
    public static final int[] styleable_h0 = new int[]{16843065, 2130969180, 2130969214, 2130969219, 2130969436, 2130969623, 2130969625, 2130969862, 2130969865, 2130969872};
    public static final int[] styleable_i0 = new int[]{2130968670, 2130968712, 2130969052, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969184, 2130969429, 2130969496, 2130969517, 2130969519, 2130969520, 2130969584};
    public static final int[] styleable_j0 = new int[]{16843072, 2130968940, 2130969230, 2130969610, 2130969618};
    public static final int[] styleable_k0 = new int[]{16843039, 16843040, 16843840, 2130968712, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968743, 2130968744, 2130968745, 2130968746, 2130969168, 2130969367, 2130969368, 2130969369, 2130969517, 2130969519, 2130969520, 2130969524, 2130969610, 2130969618, 2130969622};
    public static final int[] styleable_I0 = new int[]{2130968675};
    public static final int[] styleable_J0 = new int[]{2130969569, 2130969621};
    public static final int[] styleable_K0 = new int[]{16843071, 16843072, 2130968787, 2130968788, 2130968789, 2130968791, 2130968792, 2130968793, 2130968956, 2130968957, 2130968959, 2130968960, 2130968962};
    public static final int[] styleable_M0 = new int[]{2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805};
    public static final int[] styleable_O0 = new int[]{16843016, 2130968808, 2130968809, 2130968810};
    /**
     * 42 entries, indices 0 through 41, in ascending order.
     */
    public static final int[] styleable_P0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968814, 2130968815, 2130968819, 2130968820, 2130968823, 2130968824, 2130968825, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968838, 2130968839, 2130968840, 2130968842, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130969068, 2130969181, 2130969195, 2130969199, 2130969587, 2130969610, 2130969618, 2130969628, 2130969784, 2130969799};
    public static final int[] styleable_E1 = new int[]{2130968813, 2130968834, 2130968835, 2130968836, 2130969607, 2130969640, 2130969641};
    public static final int[] styleable_F1 = new int[]{2130969215, 2130969217, 2130969218};
    public static final int[] styleable_G1 = new int[]{2130968854, 2130968857};
    public static final int[] styleable_J1 = new int[]{2130968855, 2130969398, 2130969608};
    public static final int[] styleable_N1 = new int[]{2130968869, 2130968870, 2130968871, 2130968963, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969099, 2130969163, 2130969423, 2130969595, 2130969597, 2130969683, 2130969833, 2130969835, 2130969836, 2130969843, 2130969846, 2130969849};
    public static final int[] styleable_O1 = new int[]{2130969274, 2130969275};
    public static final int[] styleable_P1 = new int[]{16843173, 16843551, 16844359, 2130968676, 2130969259};
    public static final int[] styleable_Q1 = new int[]{16843015, 2130968775, 2130968785, 2130968786};
    /**
     * Shows how one inserted entry moves later positions: this array and styleable_U1 begin with
     * the same 13 IDs, but styleable_U1 then has 16843189 and 16843190 where this one goes on with
     * 16843551, so 16843551 is index 13 here and index 15 in styleable_U1.
     */
    public static final int[] styleable_R1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968680, 2130968683, 2130968732, 2130968733, 2130968734, 2130968807, 2130968945, 2130968946, 2130969031, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969171, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969334, 2130969339, 2130969486, 2130969487, 2130969533, 2130969540, 2130969546, 2130969564, 2130969565, 2130969566, 2130969875, 2130969877, 2130969879, 2130969898};
    /**
     * 115 entries. It shares long runs of consecutive IDs with styleable_R1 and styleable_U1, but
     * at different offsets, so a position valid for one of them does not select the same ID in the
     * others.
     */
    public static final int[] styleable_S1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968732, 2130968733, 2130968734, 2130968807, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968942, 2130968945, 2130968946, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969171, 2130969268, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969334, 2130969335, 2130969339};
    public static final int[] styleable_T1 = new int[]{2130968948, 2130969545};
    /**
     * Compared with styleable_R1 it has two extra IDs after index 12, so the entries that follow
     * sit two places later here.
     */
    public static final int[] styleable_U1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968680, 2130968683, 2130968732, 2130968733, 2130968734, 2130968807, 2130968941, 2130968945, 2130968946, 2130969014, 2130969031, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969171, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969318, 2130969319, 2130969320, 2130969321, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969334, 2130969339, 2130969486, 2130969487, 2130969533, 2130969540, 2130969546, 2130969566, 2130969877, 2130969879};
    public static final int[] styleable_V1 = new int[]{2130969258, 2130969681};
    public static final int[] styleable_W1 = new int[]{16842931, 2130969271, 2130969272, 2130969273, 2130969322, 2130969332, 2130969333};
    public static final int[] styleable_X1 = new int[]{2130968691, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968997, 2130968998, 2130968999, 2130969433};
    public static final int[] styleable_Y1 = new int[]{2130968689, 2130968690, 2130968731, 2130968877, 2130969036, 2130969167, 2130969648, 2130969805};
    public static final int[] styleable_Z1 = new int[]{2130969052};
    public static final int[] styleable_a2 = new int[]{2130968868, 2130969052, 2130969092, 2130969093, 2130969181, 2130969628, 2130969632};
    public static final int[] styleable_b2 = new int[]{2130968735, 2130968736};
    public static final int[] styleable_e2 = new int[]{16842766, 2130968712, 2130968713, 2130968750, 2130969052, 2130969068, 2130969107, 2130969108, 2130969181, 2130969193, 2130969422, 2130969560, 2130969587, 2130969610, 2130969618, 2130969628, 2130969887};
    /**
     * Its only entry, 2130968735, is also index 0 of the two-entry styleable_b2; index 0 therefore
     * selects the same ID in both, while index 1 exists only in styleable_b2.
     */
    public static final int[] styleable_u2 = new int[]{2130968735};
    public static final int[] styleable_w2 = new int[]{2130969247, 2130969345};
    public static final int[] styleable_x2 = new int[]{2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159};
    public static final int[] styleable_y2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969151, 2130969160, 2130969161, 2130969162, 2130969884};
    public static final int[] styleable_z2 = new int[]{16843017, 16843264, 2130969165};
    /**
     * Three entries. styleable_E2 holds the same first and last IDs without the middle one, so
     * 16842961 is index 2 here and index 1 there.
     */
    public static final int[] styleable_D2 = new int[]{16842755, 16842960, 16842961};
    public static final int[] styleable_E2 = new int[]{16842755, 16842961};
    public static final int[] styleable_F2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleable_G2 = new int[]{16843173, 16844052};
    public static final int[] styleable_H2 = new int[]{2130968678, 2130968747, 2130968769, 2130968964, 2130968985, 2130969208, 2130969209, 2130969210, 2130969211, 2130969515, 2130969589, 2130969590, 2130969592, 2130969900};
    public static final int[] styleable_I2 = new int[]{2130969367, 2130969368, 2130969369, 2130969517, 2130969519, 2130969520, 2130969522, 2130969524};
    public static final int[] styleable_J2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968989, 2130969166, 2130969486, 2130969488, 2130969875, 2130969877, 2130969879};
    /**
     * 21 entries. The first 16 match styleable_M2 position for position, but from index 16 on they
     * differ: index 16 holds 2130969902 here and 2130969901 in styleable_M2.
     */
    public static final int[] styleable_K2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968989, 2130969166, 2130969486, 2130969488, 2130969877, 2130969879, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906};
    public static final int[] styleable_L2 = new int[]{2130968989, 2130969031, 2130969166, 2130969256, 2130969488, 2130969533, 2130969535, 2130969536, 2130969537, 2130969538, 2130969642, 2130969877};
    public static final int[] styleable_M2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968989, 2130969166, 2130969486, 2130969488, 2130969877, 2130969879, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905};
    public static final int[] styleable_N2 = new int[]{2130969166, 2130969488, 2130969489, 2130969490, 2130969507, 2130969509, 2130969510, 2130969881, 2130969882, 2130969883, 2130969895, 2130969896, 2130969897};
    /**
     * 76 entries, indices 0 through 75, so every index constant in this class, up to 73, fits
     * inside it.
     */
    public static final int[] styleable_O2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968732, 2130968733, 2130968734, 2130968807, 2130968945, 2130968946, 2130969171, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969334, 2130969339, 2130969421, 2130969426, 2130969435, 2130969439};
    public static final int[] styleable_P2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969020, 2130969025, 2130969427, 2130969626};
    public static final int[] styleable_Q2 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] styleable_R2 = new int[]{2130969212, 2130969216, 2130969871};
    public static final int[] styleable_S2 = new int[]{16843436, 16843437};
    public static final int[] styleable_T2 = new int[]{2130968705, 2130968706, 2130968707, 2130968708, 2130968712};
    public static final int[] styleable_Z2 = new int[]{2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375};
    public static final int[] styleable_a3 = new int[]{16843296, 16843916, 2130969044, 2130969635, 2130969636, 2130969637, 2130969638};
    public static final int[] styleable_i3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968712, 2130968713, 2130968973, 2130969052, 2130969194, 2130969196, 2130969197, 2130969198, 2130969200, 2130969201, 2130969587, 2130969610, 2130969618, 2130969684, 2130969685, 2130969848};
    public static final int[] styleable_D3 = new int[]{16842766, 2130968812, 2130969607, 2130969641};
    public static final int[] styleable_I3 = new int[]{16843277, 2130968712, 2130969002, 2130969003, 2130969004, 2130969005, 2130969502, 2130969571, 2130969917, 2130969918, 2130969919};
    public static final int[] styleable_S3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969228, 2130969240, 2130969241, 2130969248, 2130969249, 2130969254};
    public static final int[] styleable_d4 = new int[]{16843237, 2130968790, 2130968814, 2130968816, 2130968817, 2130968818, 2130968819, 2130969587, 2130969610, 2130969618, 2130969675, 2130969684, 2130969685};
    public static final int[] styleable_o4 = new int[]{16843015, 2130968775, 2130968777, 2130968779, 2130968780, 2130968785, 2130968806, 2130968821, 2130969070, 2130969077, 2130969889};
    public static final int[] styleable_z4 = new int[]{2130969676, 2130969677};
    public static final int[] styleable_A4 = new int[]{2130969021, 2130969023, 2130969024, 2130969026, 2130969265};
    public static final int[] styleable_B4 = new int[]{2130968785, 2130969889};
    /**
     * Two entries: 2130969610 at index 0 and 2130969618 at index 1. The same pair recurs in many
     * arrays at other positions, such as indices 21 and 22 of styleable_k0.
     */
    public static final int[] styleable_E4 = new int[]{2130969610, 2130969618};
    public static final int[] styleable_H4 = new int[]{2130969809, 2130969810, 2130969811, 2130969812, 2130969866, 2130969867, 2130969868};
    /**
     * Three entries that differ from styleable_M4 only at index 0; indices 1 and 2 select the same
     * IDs in both arrays.
     */
    public static final int[] styleable_I4 = new int[]{16843958, 16844159, 2130969344};
    public static final int[] styleable_M4 = new int[]{16842804, 16844159, 2130969344};
    public static final int[] styleable_Q4 = new int[]{2130968712, 2130968856, 2130969257};
    public static final int[] styleable_R4 = new int[]{2130969363, 2130969365, 2130969496, 2130969693, 2130969834};
    public static final int[] styleable_X4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * 23 entries, indices 0 through 22, in ascending order.
     */
    public static final int[] styleable_Y4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968640, 2130968660, 2130968662, 2130968677, 2130968949, 2130969200, 2130969201, 2130969505, 2130969624, 2130969856};
    public static final int[] styleable_Z4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969559, 2130969686};
    public static final int[] styleable_a5 = new int[]{2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445};
    public static final int[] styleable_b5 = new int[]{2130968680, 2130968683, 2130969031, 2130969485, 2130969487, 2130969533, 2130969564, 2130969565, 2130969566, 2130969877};
    public static final int[] styleable_c5 = new int[]{2130969508, 2130969511};
    public static final int[] styleable_d5 = new int[]{2130968686, 2130968986, 2130969268, 2130969446, 2130969486, 2130969629};
    public static final int[] styleable_e5 = new int[]{2130969006, 2130969269};
    public static final int[] styleable_f5 = new int[]{2130969736, 2130969737, 2130969738};
    public static final int[] styleable_g5 = new int[]{16843093, 16843097, 16843173, 2130969366, 2130969610};
    public static final int[] styleable_h5 = new int[]{2130968663, 2130968712, 2130969052, 2130969226, 2130969227, 2130969232, 2130969233, 2130969237, 2130969238, 2130969239, 2130969251, 2130969252, 2130969253, 2130969254, 2130969262, 2130969428};
    public static final int[] styleable_i5 = new int[]{2130969174, 2130969235, 2130969430, 2130969517, 2130969522, 2130969524, 2130969610, 2130969618};
    /**
     * 36 entries, indices 0 through 35.
     */
    public static final int[] styleable_j5 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968753, 2130969023, 2130969024, 2130969042, 2130969052, 2130969174, 2130969227, 2130969229, 2130969231, 2130969232, 2130969233, 2130969234, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969250, 2130969252, 2130969254, 2130969255, 2130969428, 2130969610, 2130969618, 2130969687, 2130969688, 2130969689, 2130969690, 2130969857};
    public static final int[] styleable_R5 = new int[]{2130968853, 2130969734};
    public static final int[] styleable_S5 = new int[]{2130968693, 2130969028, 2130969029, 2130969030, 2130969343, 2130969417, 2130969425, 2130969491, 2130969500, 2130969513, 2130969588, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969858, 2130969859, 2130969860};
    public static final int[] styleable_T5 = new int[]{16843126, 16843465, 2130969514};
    public static final int[] styleable_U5 = new int[]{2130969672};
    public static final int[] styleable_V5 = new int[]{16842972, 16843551, 2130969310, 2130969486, 2130969898};
    public static final int[] styleable_W5 = new int[]{2130969398};
    public static final int[] styleable_Y5 = new int[]{2130969437, 2130969890};
    public static final int[] styleable_Z5 = new int[]{2130969516, 2130969523};
    public static final int[] styleable_a6 = new int[]{16842948, 16842987, 16842993, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969270, 2130969586, 2130969647, 2130969662};
    public static final int[] styleable_c6 = new int[]{2130969221};
    public static final int[] styleable_e6 = new int[]{2130968742};
    public static final int[] styleable_g6 = new int[]{16842804, 16843087, 16843088, 2130968712, 2130969007, 2130969010, 2130969052, 2130969164, 2130969182, 2130969496, 2130969684, 2130969685, 2130969832};
    public static final int[] styleable_h6 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968681, 2130968682, 2130968695, 2130968702, 2130968712, 2130968858, 2130968939, 2130969009, 2130969169, 2130969174, 2130969182, 2130969202, 2130969267, 2130969567, 2130969568, 2130969598, 2130969599, 2130969600, 2130969691, 2130969700, 2130969888, 2130969899};
    public static final int[] styleable_i6 = new int[]{2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978};
    public static final int[] styleable_t6 = new int[]{2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130969610, 2130969618, 2130969684, 2130969685};
    public static final int[] styleable_u6 = new int[]{16843039, 16843040, 16843840, 2130968712, 2130968737, 2130968967, 2130969610, 2130969618};
    /**
     * 30 entries, indices 0 through 29.
     */
    public static final int[] styleable_A6 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969172, 2130969173, 2130969260, 2130969261, 2130969438, 2130969806, 2130969807, 2130969808, 2130969813, 2130969814, 2130969815, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969827, 2130969828, 2130969829, 2130969862, 2130969863, 2130969864, 2130969869, 2130969870, 2130969871};
    public static final int[] styleable_B6 = new int[]{2130969644, 2130969645, 2130969646};
    public static final int[] styleable_C6 = new int[]{16843039, 2130968661, 2130968684, 2130968709, 2130968712, 2130968713, 2130969052, 2130969418, 2130969610, 2130969618};
    public static final int[] styleable_N6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969554};
    public static final int[] styleable_O6 = new int[]{16842960, 2130968947};
    /**
     * Same contents as styleable_h but a separate object; see the note there on equality and
     * writes.
     */
    public static final int[] styleable_P6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleable_Q6 = new int[]{16843161};
    public static final int[] styleable_R6 = new int[]{2130969011};
    public static final int[] styleable_S6 = new int[]{16843044, 16843045, 16843074, 2130969630, 2130969655, 2130969701, 2130969702, 2130969704, 2130969816, 2130969817, 2130969818, 2130969861, 2130969873, 2130969874};
    public static final int[] styleable_T6 = new int[]{2130969889};
    public static final int[] styleable_V6 = new int[]{16842754, 16842994, 16843087};
    /**
     * 27 entries. The array holds IDs, not positions, so a gap in the IDs leaves no empty slot:
     * 2130969726 is index 21 and 2130969728, the next stored ID, is index 22.
     */
    public static final int[] styleable_W6 = new int[]{2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969728, 2130969729, 2130969731, 2130969732, 2130969733};
    public static final int[] styleable_y7 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969152, 2130969161, 2130969739, 2130969794};
    public static final int[] styleable_M7 = new int[]{2130969789};
    /**
     * 74 entries, indices 0 through 73; attr_i9 (73) is the last valid slot, and attr_Z8 (64) also
     * fits.
     */
    public static final int[] styleable_O7 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968987, 2130968988, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969078, 2130969079, 2130969083, 2130969176, 2130969177, 2130969178, 2130969179, 2130969185, 2130969186, 2130969187, 2130969188, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969542, 2130969543, 2130969544, 2130969556, 2130969557, 2130969558, 2130969610, 2130969618, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969697, 2130969698, 2130969699};
    public static final int[] styleable_j9 = new int[]{16842804, 2130969066, 2130969067};
    /**
     * 30 entries. The run 2130968950 through 2130968955 sits at indices 5 to 10 here but at 3 to 8
     * in styleable_a, so an index taken from one array is off by two in the other.
     */
    public static final int[] styleable_n9 = new int[]{16842927, 16843072, 2130968776, 2130968866, 2130968867, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130969362, 2130969364, 2130969419, 2130969428, 2130969494, 2130969495, 2130969554, 2130969692, 2130969694, 2130969695, 2130969833, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969844, 2130969845};
    public static final int[] styleable_o9 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968712, 2130969627};
    public static final int[] styleable_p9 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969875};
    public static final int[] styleable_q9 = new int[]{16842960, 2130968701, 2130968943, 2130968944, 2130969047, 2130969269, 2130969483, 2130969533, 2130969663, 2130969876, 2130969878};
    public static final int[] styleable_r9 = new int[]{2130968947, 2130969580, 2130969581, 2130969582, 2130969583};
    public static final int[] styleable_s9 = new int[]{16842752, 16842970, 2130969518, 2130969521, 2130969804};
    public static final int[] styleable_t9 = new int[]{16842964, 2130968712, 2130968713};
    /**
     * Its only entry, 16842948, is also index 0 of styleable_R1, styleable_S1, styleable_U1 and
     * styleable_O2.
     */
    public static final int[] styleable_u9 = new int[]{16842948};
    /**
     * Three entries, indices 0 to 2; 16842994 is index 1 here, as it is in styleable_V6.
     */
    public static final int[] styleable_v9 = new int[]{16842960, 16842994, 16842995};
}
