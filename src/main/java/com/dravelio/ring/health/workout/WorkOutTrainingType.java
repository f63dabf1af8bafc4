/*
 * Maps each workout kind to the integer code stored or exchanged for it, and gives static lookups
 * that take a raw code rather than a constant. Codes 0 to 127 run without gaps in declaration
 * order, then AUTO_RUNNING is 251 and AUTO_WALKING is 252. Of the helpers, two test for the
 * auto-detected and GPS groups. Three others test membership in fixed tables for distance, pace
 * and step data, which getWorkOutDataType combines into one WorkOutDataType. Any code found in no
 * table, including unknown or negative ones, is treated as having none of that data.
 */
package com.dravelio.ring.health.workout;

/**
 * 训练类型
 */
public enum WorkOutTrainingType {

    /** 走路 */
    WALKING(0),

    /** 跑步 */
    RUNNING(1),

    /** 骑车 */
    CYCLING(2),

    /** 跳绳 */
    SKIPPING(3),

    /** 羽毛球 */
    BADMINTON(4),

    /** 篮球 */
    BASKETBALL(5),

    /** 足球 */
    FOOTBALL(6),

    /** 游泳 */
    SWIMMING(7),

    /** 登山 */
    CLIMBING(8),

    /** 网球 */
    TENNIS(9),

    /** 橄榄球 */
    RUGBY(10),

    /** 高尔夫 */
    GOLF(11),

    /** 瑜伽 */
    YOGA(12),

    /** 健身 */
    FITNESS(13),

    /** 跳舞 */
    DANCING(14),

    /** 棒球 */
    BASEBALL(15),

    /** 椭圆机 */
    ELLIPTICAL(16),

    /** 室内单车 */
    INDOOR_CYCLING(17),

    /** 自由训练 */
    FREE_TRAINING(18),

    /** 划船机 */
    ROWING_MACHINE(19),

    /** 越野跑*/
    TRAIL_RUNNING(20),

    /** 滑雪*/
    SKIING(21),

    /** 保龄球*/
    BOWLING(22),

    /** 哑铃 */
    DUMBBELLS(23),

    /** 仰卧起坐 */
    SIT_UPS(24),

    /** 徒步 */
    ON_FOOT(25),

    /** 室内走路 */
    INDOOR_WALKING(26),

    /** 室内跑步 */
    INDOOR_RUNNING(27),

    /** 板球 */
    CRICKET(28),

    /** Kabaddi */
    KABADDI(29),

    /** GPS 步行 */
    GPS_WALKING(30),

    /** GPS 跑步 */
    GPS_RUNNING(31),

    /** GPS 骑车 */
    GPS_CYCLING(32),

    /** GPS 越野跑 */
    GPS_TRAIL_RUNNING(33),

    /** GPS 徒步 */
    GPS_ON_FOOT(34),

    /** 帆船 */
    SAILING(35),

    /** 水球 */
    WATER_POLO(36),

    /** 其他水运动 */
    OTHER_WATER_SPORTS(37),

    /** 桨板 */
    PADDLE_BOARDING(38),

    /** 滑水*/
    WATER_SKIING(39),

    /** 皮划艇*/
    KAYAKING(40),

    /** 漂流*/
    RAFTING(41),

    /** 赛艇*/
    ROWING(42),

    /** 动力船*/
    POWER_BOATING(43),

    /** 蹼泳*/
    FINS_SWIMMING(44),

    /** 跳水*/
    DIVING(45),

    /** 花样游泳*/
    ARTISTIC_SWIMMING(46),

    /** 浮潜*/
    SNORKELING(47),

    /** 风筝冲浪*/
    KITE_SURFING(48),

    /** 公开水域游泳*/
    OPEN_WATER_SWIM(49),

    /** 攀岩*/
    ROCK_CLIMBING(50),

    /** 滑板运动*/
    SKATE_BOARDING(51),

    /** 轮滑*/
    ROLLER_SKATING(52),

    /** 跑酷*/
    PARKOUR(53),

    /** ATV*/
    ATV(54),

    /** 滑翔伞*/
    PARAGLIDING(55),

    /** 铁人三项*/
    TRIATHLON(56),

    /** 登楼机*/
    STAIR_CLIMBER(57),

    /** 爬楼*/
    STAIR_CLIMBING(58),

    /** 踏步机*/
    STEPPER(59),

    /** 核心训练*/
    CORE_TRAINING(60),

    /** 灵活性*/
    FLEXIBILITY(61),

    /** 普拉提*/
    PILATES(62),

    /** 体操*/
    GYMNASTICS(63),

    /** 伸展运动*/
    STRETCHING(64),

    /** 力量训练*/
    STRENGTH(65),

    /** 交叉训练*/
    CROSS_TRAINING(66),

    /** 有氧运动*/
    AEROBICS(67),

    /** 体能训练*/
    PHYSICAL_TRAINING(68),

    /** 墙球*/
    WALL_BALL(69),

    /** 杠铃*/
    BARBELL(70),

    /** 硬拉*/
    DEAD_LIFT(71),

    /** 上半身*/
    UPPER_BODY(72),

    /** 功能训练*/
    FUNCTIONAL_TRAINING(73),

    /** 波比跳*/
    BURPEE(74),

    /** 背*/
    BACK(75),

    /** 下半身*/
    LOWER_BODY(76),

    /** 腹部*/
    ABS(77),

    /** 高强度间歇训练*/
    HIIT(78),

    /** 举重*/
    WEIGHT_LIFTING(79),

    /** 广场舞*/
    SQUARE_DANCING(80),

    /** 肚皮舞*/
    BELLY_DANCE(81),

    /** 芭蕾舞*/
    BALLET(82),

    /** 尊巴舞*/
    ZUMBA(83),

    /** 拉丁舞*/
    LATIN_DANCE(84),

    /** 街舞*/
    STREET_DANCE(85),

    /** 民族舞*/
    FOLK_DANCE(86),

    /** 爵士舞*/
    JAZZ_DANCE(87),

    /** 拳击*/
    BOXING(88),

    /** 摔跤*/
    WRESTLING(89),

    /** 武术*/
    MARTIAL_ARTS(90),

    /** 太极拳*/
    TAI_CHI(91),

    /** 泰拳*/
    MUAY_THAI(92),

    /** 柔道*/
    JUDO(93),

    /** 跆拳道*/
    TAEKWONDO(94),

    /** 空手道*/
    KARATE(95),

    /** 踢拳*/
    KICK_BOXING(96),

    /** 击剑*/
    FENCING(97),

    /** 剑道*/
    KENDO(98),

    /** 排球*/
    VOLLEYBALL(99),

    /** 垒球*/
    SOFTBALL(100),

    /** 曲棍球*/
    HOCKEY(101),

    /** 乒乓球*/
    TABLE_TENNIS(102),

    /** 手球*/
    HANDBALL(103),

    /** 壁球*/
    SQUASH(104),

    /** 台球*/
    BILLIARDS(105),

    /** 毽球*/
    SHUTTLECOCK(106),

    /** 沙滩足球*/
    BEACH_SOCCER(107),

    /** 沙滩排球*/
    BEACH_VOLLEYBALL(108),

    /** SEPAK_TAKRAW*/
    SEPAK_TAKRAW(109),

    /** 滑冰*/
    ICE_SKATING(110),

    /** 冰壶*/
    CUILING(111),

    /** 其他冬季运动*/
    OTHER_WINTER_SPORTS(112),

    /** 雪地摩托*/
    SNOW_MOBILE(113),

    /** 冰球*/
    ICE_HOCKEY(114),

    /** 雪车*/
    BOBSLEIGH(115),

    /** 雪橇*/
    SLEDDING(116),

    /** 射箭*/
    ARCHERY(117),

    /** 飞镖*/
    DARTS(118),

    /** 拔河*/
    TUG_OF_WAR(119),

    /** 呼啦圈*/
    HULA_HOOP(120),

    /** 风筝飞行*/
    KITE_FLYING(121),

    /** 骑马*/
    HORSE_RIDING(122),

    /** 飞盘*/
    FRISBEE(123),

    /** 钓鱼*/
    Fishing(124),

    /** 骑术运动*/
    EQUESTRIAN_SPORTS(125),

    /** 田径运动*/
    ATHLETICS(126),

    /** 赛车*/
    AUTO_RACING(127),

    /** 自动跑步*/
    AUTO_RUNNING(251),

    /** 自动行走*/
    AUTO_WALKING(252);

    /**
     * The code carried by each constant. For the first 128 constants it equals the ordinal, but
     * AUTO_RUNNING has ordinal 128 with value 251 and AUTO_WALKING has ordinal 129 with value 252,
     * so values()[code] matches getValue() only for codes 0 to 127.
     */
    private final int value;

    WorkOutTrainingType(int value) {
        this.value = value;
    }

    /**
     * The helpers below compare raw ints against this value, never against ordinal().
     */
    public int getValue() {
        return value;
    }

    /**
     * True only for 251 or 252; every other int, including negatives and codes above 252, gives
     * false.
     */
    public static boolean isAutoDetectedWorkOut(int trainingType) {
        return (trainingType == AUTO_WALKING.getValue() || trainingType == AUTO_RUNNING.getValue());
    }

    /**
     * True for the five codes 30 to 34, GPS_CYCLING included; callers use this to put these types
     * first and send them to the GPS screen.
     */
    public static boolean isGpsWorkOut(int trainingType) {
        return (trainingType == GPS_WALKING.getValue()
                || trainingType == GPS_RUNNING.getValue()
                || trainingType == GPS_TRAIL_RUNNING.getValue()
                || trainingType == GPS_ON_FOOT.getValue()
                || trainingType == GPS_CYCLING.getValue());
    }

    /**
     * 处理手环不同运动类型里的数据结构不一致
     */
    public static WorkOutDataType getWorkOutDataType(int trainingType) {
        // The order of the branches decides the category. RUNNING (1) is in all three tables,
        // giving ALL. ATHLETICS (126) has distance and steps but no pace, giving NO_PACE.
        // GPS_CYCLING (32) has distance and pace but no steps, so it skips the first two branches
        // and gets NO_STEPS, with its pace flag ignored. BADMINTON (4) has steps only, giving
        // NO_PACE_AND_DISTANCE, and YOGA (12) is in no table, giving NO_STEPS_PACE_DISTANCE.
        // Because the pace table is a subset of the distance table, pace is never present without
        // distance.
        boolean hasDistance = hasDistanceData(trainingType);
        boolean hasPace = hasPaceData(trainingType);
        boolean hasSteps = hasStepData(trainingType);
        if (hasDistance && hasPace && hasSteps){
            return WorkOutDataType.ALL;
        }else if(hasDistance && hasSteps){
            return WorkOutDataType.NO_PACE;
        }else if(hasDistance){
            return WorkOutDataType.NO_STEPS;
        }else if(hasSteps){
            return WorkOutDataType.NO_PACE_AND_DISTANCE;
        }else{
            return WorkOutDataType.NO_STEPS_PACE_DISTANCE;
        }
    }

    /**
     * Builds a new 13-entry array on each call and scans it in order, stopping at the first match;
     * the list mixes the GPS codes with non-GPS walking and running types, PARKOUR and ATHLETICS.
     */
    public static boolean hasDistanceData(int trainingType){
        WorkOutTrainingType[] gpsType = new WorkOutTrainingType[]{
                WorkOutTrainingType.GPS_WALKING,
                WorkOutTrainingType.GPS_RUNNING,
                WorkOutTrainingType.GPS_TRAIL_RUNNING,
                WorkOutTrainingType.GPS_ON_FOOT,
                WorkOutTrainingType.GPS_CYCLING,
                WorkOutTrainingType.WALKING,
                WorkOutTrainingType.RUNNING,
                WorkOutTrainingType.TRAIL_RUNNING,
                WorkOutTrainingType.ON_FOOT,
                WorkOutTrainingType.INDOOR_WALKING,
                WorkOutTrainingType.INDOOR_RUNNING,
                WorkOutTrainingType.PARKOUR,
                WorkOutTrainingType.ATHLETICS
        };
        // Matching is done on getValue(), so the check works for any int, and a code with no
        // constant simply falls through to false.
        for (WorkOutTrainingType item : gpsType) {
            if (trainingType == item.getValue()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Holds the same types as the distance table minus ATHLETICS, so a true result here implies
     * hasDistanceData is also true for that code.
     */
    public static boolean hasPaceData(int trainingType){
        WorkOutTrainingType[] gpsType = new WorkOutTrainingType[]{
                WorkOutTrainingType.GPS_WALKING,
                WorkOutTrainingType.GPS_RUNNING,
                WorkOutTrainingType.GPS_TRAIL_RUNNING,
                WorkOutTrainingType.GPS_ON_FOOT,
                WorkOutTrainingType.GPS_CYCLING,
                WorkOutTrainingType.WALKING,
                WorkOutTrainingType.RUNNING,
                WorkOutTrainingType.TRAIL_RUNNING,
                WorkOutTrainingType.ON_FOOT,
                WorkOutTrainingType.INDOOR_WALKING,
                WorkOutTrainingType.INDOOR_RUNNING,
                WorkOutTrainingType.PARKOUR
        };
        for (WorkOutTrainingType item : gpsType) {
            if (trainingType == item.getValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Covers the walking and running types plus many ball and court sports, but leaves out
     * GPS_CYCLING, CYCLING and SWIMMING, so those codes report no step data.
     */
    public static boolean hasStepData(int trainingType){
        WorkOutTrainingType[] gpsType = new WorkOutTrainingType[]{
                WorkOutTrainingType.GPS_WALKING,
                WorkOutTrainingType.GPS_RUNNING,
                WorkOutTrainingType.GPS_TRAIL_RUNNING,
                WorkOutTrainingType.GPS_ON_FOOT,
                WorkOutTrainingType.WALKING,
                WorkOutTrainingType.RUNNING,
                WorkOutTrainingType.BADMINTON,
                WorkOutTrainingType.BASKETBALL,
                WorkOutTrainingType.FOOTBALL,
                WorkOutTrainingType.CLIMBING,
                WorkOutTrainingType.TENNIS,
                WorkOutTrainingType.RUGBY,
                WorkOutTrainingType.GOLF,
                WorkOutTrainingType.BASEBALL,
                WorkOutTrainingType.TRAIL_RUNNING,
                WorkOutTrainingType.ON_FOOT,
                WorkOutTrainingType.INDOOR_WALKING,
                WorkOutTrainingType.INDOOR_RUNNING,
                WorkOutTrainingType.CRICKET,
                WorkOutTrainingType.PARKOUR,
                WorkOutTrainingType.VOLLEYBALL,
                WorkOutTrainingType.SOFTBALL,
                WorkOutTrainingType.HOCKEY,
                WorkOutTrainingType.TABLE_TENNIS,
                WorkOutTrainingType.HANDBALL,
                WorkOutTrainingType.SQUASH,
                WorkOutTrainingType.SHUTTLECOCK,
                WorkOutTrainingType.BEACH_SOCCER,
                WorkOutTrainingType.BEACH_VOLLEYBALL,
                WorkOutTrainingType.SEPAK_TAKRAW,
                WorkOutTrainingType.ATHLETICS
        };
        // A linear scan over 31 entries on every call; each call allocates the array again.
        for (WorkOutTrainingType item : gpsType) {
            if (trainingType == item.getValue()) {
                return true;
            }
        }
        return false;
    }

}
