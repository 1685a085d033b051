package com.quavemex.szrcsc;

public final class R {
    public static final class anim {
    }
    public static final class array {
    }
    public static final class attr {
    }
    public static final class color {
    }
    public static final class dimen {
    }
    public static final class drawable {
    }
    public static final class id {
    }
    public static final class layout {
    }
    public static final class string {
    }
    public static final class style {
    }
    public static final class styleable {
        public static final int[] attrsSingle ={
			0x7f010026 };
		public static final int[] attrsTriple ={
			0x7f01000b, 0x7f01000c, 0x7f01000d };
		public static final int[] attrsPairA ={
			0x7f01002b, 0x7f01002c };
		public static final int[] attrsPairB={
			0x7f01002b, 0x7f01002d };
		public static final int[] attrsQuadA ={
			0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a };
		public static final int[] attrsFourteen={
			0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
			0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
			0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
			0x7f01001a, 0x7f01001b };
		public static final int[] attrsSix ={
			0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
			0x7f010020, 0x7f010021 };
	   	public static final int[] attrsTrioB ={
			0x7f010000, 0x7f010001, 0x7f010002 };
		public static final int[] attrsPairC = {
			0x7f010009, 0x7f01000a };
		public static final int[] attrsPairD = {
			0x7f010007, 0x7f010008 };
		public static final int[] attrsQuadB = {
			0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };
    }
    public static final class xml {
    }
}
