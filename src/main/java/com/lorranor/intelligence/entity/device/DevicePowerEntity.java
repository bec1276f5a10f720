/*
 * Models a device capability set as 39 nullable fields, each pointing to its own small static
 * nested holder class. Every holder has an Integer field named on, and some add further Integer
 * fields or an Integer list. Nothing here computes or checks a value: the implicit no-argument
 * constructor leaves every field null, setters store what they are given, and getters return it
 * unchanged. That suits code that fills the object through its setters and reads it back through
 * its getters. toString walks all 39 fields in declaration order.
 */
package com.lorranor.intelligence.entity.device;

import java.util.List;

/**
 * description: 设备能力
 */
public class DevicePowerEntity {
    /**
     * Every field starts null and stays null until its setter runs, so callers must null-check a
     * holder before reading inside it. A missing holder and a present holder whose on is null are
     * different states, and code that treats them alike has to do so on purpose.
     */
    private AmnDTO amn;
    private AvlDTO avl;
    private BkcDTO bkc;
    private BodDTO bod;
    private BorDTO bor;
    private BriDTO bri;
    private CtsDTO cts;
    private FacDTO fac;
    private FaeDTO fae;
    private FapDTO fap;
    private FarDTO far;
    private FcrDTO fcr;
    private HakDTO hak;
    private HkrDTO hkr;
    private HueDTO hue;
    private LedDTO led;
    private LgoDTO lgo;
    private LtaDTO lta;
    private MdrDTO mdr;
    private MotDTO mot;
    private NnmDTO nnm;
    private PrsDTO prs;
    private PtzDTO ptz;
    private ResDTO res;
    private RotDTO rot;
    private SamDTO sam;
    private SatDTO sat;
    private SceDTO sce;
    private SdcDTO sdc;
    private SdtDTO sdt;
    private ShpDTO shp;
    private SwhDTO swh;
    private TdnDTO tdn;
    private TkvDTO tkv;
    private TlkDTO tlk;
    private TsdDTO tsd;
    private VecDTO vec;
    private WdrDTO wdr;
    private XsdDTO xsd;

    /**
     * Builds one line listing all 39 fields in declaration order. None of the nested holders
     * overrides toString, so a set field prints in Object's default form: the qualified nested
     * class name, an @ sign and a hexadecimal hash code, as in
     * amn=com.lorranor.intelligence.entity.device.DevicePowerEntity$AmnDTO@1b6d3586. Its inner
     * values never appear, and an unset field prints as null.
     */
    @Override
    public String toString() {
        return "DevicePowerEntity{" +
                "amn=" + amn +
                ", avl=" + avl +
                ", bkc=" + bkc +
                ", bod=" + bod +
                ", bor=" + bor +
                ", bri=" + bri +
                ", cts=" + cts +
                ", fac=" + fac +
                ", fae=" + fae +
                ", fap=" + fap +
                ", far=" + far +
                ", fcr=" + fcr +
                ", hak=" + hak +
                ", hkr=" + hkr +
                ", hue=" + hue +
                ", led=" + led +
                ", lgo=" + lgo +
                ", lta=" + lta +
                ", mdr=" + mdr +
                ", mot=" + mot +
                ", nnm=" + nnm +
                ", prs=" + prs +
                ", ptz=" + ptz +
                ", res=" + res +
                ", rot=" + rot +
                ", sam=" + sam +
                ", sat=" + sat +
                ", sce=" + sce +
                ", sdc=" + sdc +
                ", sdt=" + sdt +
                ", shp=" + shp +
                ", swh=" + swh +
                ", tdn=" + tdn +
                ", tkv=" + tkv +
                ", tlk=" + tlk +
                ", tsd=" + tsd +
                ", vec=" + vec +
                ", wdr=" + wdr +
                ", xsd=" + xsd +
                '}';
    }

    /**
     * All the accessor pairs below follow one pattern. The getter returns the stored holder
     * reference itself rather than a copy, so changes made through it alter this entity. The
     * setter replaces the reference, and passing null clears the field back to its initial state.
     */
    public AmnDTO getAmn() {
        return amn;
    }

    public void setAmn(AmnDTO amn) {
        this.amn = amn;
    }

    public AvlDTO getAvl() {
        return avl;
    }

    public void setAvl(AvlDTO avl) {
        this.avl = avl;
    }

    public BkcDTO getBkc() {
        return bkc;
    }

    public void setBkc(BkcDTO bkc) {
        this.bkc = bkc;
    }

    public BodDTO getBod() {
        return bod;
    }

    public void setBod(BodDTO bod) {
        this.bod = bod;
    }

    public BorDTO getBor() {
        return bor;
    }

    public void setBor(BorDTO bor) {
        this.bor = bor;
    }

    public BriDTO getBri() {
        return bri;
    }

    public void setBri(BriDTO bri) {
        this.bri = bri;
    }

    public CtsDTO getCts() {
        return cts;
    }

    public void setCts(CtsDTO cts) {
        this.cts = cts;
    }

    public FacDTO getFac() {
        return fac;
    }

    public void setFac(FacDTO fac) {
        this.fac = fac;
    }

    public FaeDTO getFae() {
        return fae;
    }

    public void setFae(FaeDTO fae) {
        this.fae = fae;
    }

    public FapDTO getFap() {
        return fap;
    }

    public void setFap(FapDTO fap) {
        this.fap = fap;
    }

    public FarDTO getFar() {
        return far;
    }

    public void setFar(FarDTO far) {
        this.far = far;
    }

    public FcrDTO getFcr() {
        return fcr;
    }

    public void setFcr(FcrDTO fcr) {
        this.fcr = fcr;
    }

    public HakDTO getHak() {
        return hak;
    }

    public void setHak(HakDTO hak) {
        this.hak = hak;
    }

    public HkrDTO getHkr() {
        return hkr;
    }

    public void setHkr(HkrDTO hkr) {
        this.hkr = hkr;
    }

    public HueDTO getHue() {
        return hue;
    }

    public void setHue(HueDTO hue) {
        this.hue = hue;
    }

    public LedDTO getLed() {
        return led;
    }

    public void setLed(LedDTO led) {
        this.led = led;
    }

    public LgoDTO getLgo() {
        return lgo;
    }

    public void setLgo(LgoDTO lgo) {
        this.lgo = lgo;
    }

    public LtaDTO getLta() {
        return lta;
    }

    public void setLta(LtaDTO lta) {
        this.lta = lta;
    }

    public MdrDTO getMdr() {
        return mdr;
    }

    public void setMdr(MdrDTO mdr) {
        this.mdr = mdr;
    }

    public MotDTO getMot() {
        return mot;
    }

    public void setMot(MotDTO mot) {
        this.mot = mot;
    }

    public NnmDTO getNnm() {
        return nnm;
    }

    public void setNnm(NnmDTO nnm) {
        this.nnm = nnm;
    }

    public PrsDTO getPrs() {
        return prs;
    }

    public void setPrs(PrsDTO prs) {
        this.prs = prs;
    }

    public PtzDTO getPtz() {
        return ptz;
    }

    public void setPtz(PtzDTO ptz) {
        this.ptz = ptz;
    }

    public ResDTO getRes() {
        return res;
    }

    public void setRes(ResDTO res) {
        this.res = res;
    }

    public RotDTO getRot() {
        return rot;
    }

    public void setRot(RotDTO rot) {
        this.rot = rot;
    }

    public SamDTO getSam() {
        return sam;
    }

    public void setSam(SamDTO sam) {
        this.sam = sam;
    }

    public SatDTO getSat() {
        return sat;
    }

    public void setSat(SatDTO sat) {
        this.sat = sat;
    }

    public SceDTO getSce() {
        return sce;
    }

    public void setSce(SceDTO sce) {
        this.sce = sce;
    }

    public SdcDTO getSdc() {
        return sdc;
    }

    public void setSdc(SdcDTO sdc) {
        this.sdc = sdc;
    }

    public SdtDTO getSdt() {
        return sdt;
    }

    public void setSdt(SdtDTO sdt) {
        this.sdt = sdt;
    }

    public ShpDTO getShp() {
        return shp;
    }

    public void setShp(ShpDTO shp) {
        this.shp = shp;
    }

    public SwhDTO getSwh() {
        return swh;
    }

    public void setSwh(SwhDTO swh) {
        this.swh = swh;
    }

    public TdnDTO getTdn() {
        return tdn;
    }

    public void setTdn(TdnDTO tdn) {
        this.tdn = tdn;
    }

    public TkvDTO getTkv() {
        return tkv;
    }

    public void setTkv(TkvDTO tkv) {
        this.tkv = tkv;
    }

    public TlkDTO getTlk() {
        return tlk;
    }

    public void setTlk(TlkDTO tlk) {
        this.tlk = tlk;
    }

    public TsdDTO getTsd() {
        return tsd;
    }

    public void setTsd(TsdDTO tsd) {
        this.tsd = tsd;
    }

    public VecDTO getVec() {
        return vec;
    }

    public void setVec(VecDTO vec) {
        this.vec = vec;
    }

    public WdrDTO getWdr() {
        return wdr;
    }

    public void setWdr(WdrDTO wdr) {
        this.wdr = wdr;
    }

    public XsdDTO getXsd() {
        return xsd;
    }

    public void setXsd(XsdDTO xsd) {
        this.xsd = xsd;
    }

    /**
     * Shape shared by the 18 holders that carry only on: this one, AvlDTO, BorDTO, FarDTO, FcrDTO,
     * HakDTO, HkrDTO, LedDTO, LgoDTO, LtaDTO, MdrDTO, NnmDTO, RotDTO, SamDTO, SdcDTO, SwhDTO,
     * TlkDTO and TsdDTO. The value is a boxed Integer, so an unset value reads back as null rather
     * than 0.
     */
    public static class AmnDTO {
        /**
         * Because on is an Integer, unboxing it while unset throws NullPointerException; for
         * example, int v = getOn() on a fresh instance fails. Two values compared with == only
         * match reliably inside the cached range -128 to 127, so equals gives a consistent result
         * for any value.
         */
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Has the same members as AmnDTO, but the two are distinct types. A value cannot be assigned
     * from one to the other and must be copied field by field.
     */
    public static class AvlDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * One of the 13 holders that carry max, min and on. The others are BodDTO, BriDTO, CtsDTO,
     * FacDTO, FaeDTO, HueDTO, SatDTO, SceDTO, ShpDTO, TdnDTO, TkvDTO and WdrDTO. They share no
     * supertype beyond Object, so code handling all of them needs one branch per type.
     */
    public static class BkcDTO {
        /**
         * max and min are stored independently, and nothing here checks that min is at most max. A
         * holder with min=10 and max=5 is accepted as it is, and either bound may be null while
         * the other is set.
         */
        private Integer max;
        private Integer min;
        private Integer on;

        /**
         * Returns the boxed upper value or null. Code that computes a span such as max - min (for
         * example 100 - 0 = 100) must first check both for null, or the unboxing throws.
         */
        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Holds the same three fields as BkcDTO. The classes are unrelated by type, so a BodDTO cannot
     * be passed where a BkcDTO is expected.
     */
    public static class BodDTO {
        private Integer max;
        private Integer min;
        private Integer on;

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class BorDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Another range holder. min and max accept any int value, including zero and negatives, since
     * nothing here rejects them.
     */
    public static class BriDTO {
        private Integer max;
        private Integer min;
        private Integer on;

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Range holder with the same unchecked min, max and on as BkcDTO.
     */
    public static class CtsDTO {
        private Integer max;
        private Integer min;
        private Integer on;

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Range holder whose three fields are set and read independently, so a partly filled instance
     * with only on set is a valid state here.
     */
    public static class FacDTO {
        private Integer max;
        private Integer min;
        private Integer on;

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Range holder identical in shape to FacDTO but a separate type.
     */
    public static class FaeDTO {
        private Integer max;
        private Integer min;
        private Integer on;

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Pairs on with mod, an Integer list. FapDTO and ResDTO are the only two holders with this
     * shape.
     */
    public static class FapDTO {
        private List<Integer> mod;
        private Integer on;

        /**
         * Returns the stored list itself. null means unset, which differs from an empty list, so
         * callers that iterate it should check for null first.
         */
        public List<Integer> getMod() {
            return mod;
        }

        /**
         * Keeps the caller's list reference rather than copying it. If that list later grows from
         * [1, 2] to [1, 2, 3], getMod shows the change. A list containing null elements is stored
         * unchanged.
         */
        public void setMod(List<Integer> mod) {
            this.mod = mod;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class FarDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class FcrDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class HakDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class HkrDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Range holder; since it is a separate class from the other range holders, a shared helper
     * must accept each type explicitly or read the values out first.
     */
    public static class HueDTO {
        private Integer max;
        private Integer min;
        private Integer on;

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class LedDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class LgoDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class LtaDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class MdrDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Carries lev alongside on. MotDTO and SdtDTO are the only holders with a lev field, and no
     * range for lev is defined or checked here.
     */
    public static class MotDTO {
        private Integer lev;
        private Integer on;

        public Integer getLev() {
            return lev;
        }

        public void setLev(Integer lev) {
            this.lev = lev;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class NnmDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Has max and on but no min, unlike the range holders, so a lower bound is not represented in
     * this class at all.
     */
    public static class PrsDTO {
        private Integer max;
        private Integer on;

        public Integer getMax() {
            return max;
        }

        /**
         * Stores max without comparing it to anything; passing null clears it.
         */
        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * The only holder with stp, which is stored as an unchecked Integer next to on.
     */
    public static class PtzDTO {
        private Integer on;
        private Integer stp;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }

        /**
         * Returns stp as stored; it is null until setStp is called.
         */
        public Integer getStp() {
            return stp;
        }

        public void setStp(Integer stp) {
            this.stp = stp;
        }
    }

    /**
     * Same shape as FapDTO: on plus a mod list, with the same rules for a null list versus an
     * empty one and for the shared list reference.
     */
    public static class ResDTO {
        private List<Integer> mod;
        private Integer on;

        public List<Integer> getMod() {
            return mod;
        }

        public void setMod(List<Integer> mod) {
            this.mod = mod;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class RotDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class SamDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Range holder; each of its three Integers is nullable on its own.
     */
    public static class SatDTO {
        private Integer max;
        private Integer min;
        private Integer on;

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Range holder with no relation enforced between min, max and on.
     */
    public static class SceDTO {
        private Integer max;
        private Integer min;
        private Integer on;

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class SdcDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Same shape as MotDTO, with lev and on as independent nullable Integers.
     */
    public static class SdtDTO {
        private Integer lev;
        private Integer on;

        public Integer getLev() {
            return lev;
        }

        public void setLev(Integer lev) {
            this.lev = lev;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Range holder following the same unchecked pattern as BkcDTO.
     */
    public static class ShpDTO {
        private Integer max;
        private Integer min;
        private Integer on;

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class SwhDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Range holder; a present instance does not guarantee that min or max has been set.
     */
    public static class TdnDTO {
        private Integer max;
        private Integer min;
        private Integer on;

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * Range holder whose values pass through the setters without any bounds check.
     */
    public static class TkvDTO {
        private Integer max;
        private Integer min;
        private Integer on;

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class TlkDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    public static class TsdDTO {
        private Integer on;

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * The only holder with enc, which is stored beside on without any check on its value.
     */
    public static class VecDTO {
        private Integer enc;
        private Integer on;

        /**
         * Returns enc as stored, or null when unset.
         */
        public Integer getEnc() {
            return enc;
        }

        public void setEnc(Integer enc) {
            this.enc = enc;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * The last range holder, with the same independent max, min and on as the others.
     */
    public static class WdrDTO {
        private Integer max;
        private Integer min;
        private Integer on;

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }

    /**
     * The only holder with num. num is a plain nullable Integer, so zero, negative and null values
     * are all kept as given.
     */
    public static class XsdDTO {
        private Integer num;
        private Integer on;

        /**
         * Returns num as stored; callers that unbox it must handle null first.
         */
        public Integer getNum() {
            return num;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public Integer getOn() {
            return on;
        }

        public void setOn(Integer on) {
            this.on = on;
        }
    }
}
