// Replacement for the app's backend, used for local runs and tests: seed data as Java tables (found however it is compiled).
package com.fennera.fa.server;

final class Seed {
    private Seed() { }

    /** NAV on day n (days since 2020-01-01) = base * exp(drift*n + vol*sin(n*freq)). */
    record Fund(String code, String name, int risk, String chargeRate, String buyMin, String sellMin,
                String holdMin, double base, double drift, double vol, double freq,
                String mainFeatures, String secondFeatures, String thirdFeatures) { }

    static final Fund[] FUNDS = {
        new Fund("960001", "芬纳货币A", 1, "0.00", "1", "1", "0", 1.0, 0.00006, 0, 0,
                "货币基金 随存随取", "七日年化稳健", "0申购费"),
        new Fund("960002", "芬纳稳健债券A", 2, "0.08", "10", "10", "10", 1.05, 0.00012, 0.004, 0.21,
                "纯债基金 波动较小", "适合稳健理财", "持有7天免赎回费"),
        new Fund("960003", "芬纳沪深300指数A", 4, "0.12", "10", "10", "10", 1.2, 0.0002, 0.06, 0.045,
                "宽基指数 长期定投", "跟踪沪深300", "费率一折"),
        new Fund("960004", "芬纳消费精选混合", 4, "0.15", "100", "10", "10", 1.8, 0.00025, 0.08, 0.037,
                "消费龙头 穿越周期", "明星基金经理", "近三年业绩领先"),
        new Fund("960005", "芬纳科技成长股票", 5, "0.15", "100", "10", "10", 2.1, 0.0003, 0.12, 0.029,
                "科技赛道 高成长", "波动较大", "适合进取型投资者"),
    };

    /** channelId, shortName, longName, quickSingleMoney, quickDayMoney */
    static final String[][] BANKS = {
        {"102", "工商银行", "中国工商银行", "50000.00", "200000.00"},
        {"103", "农业银行", "中国农业银行", "50000.00", "200000.00"},
        {"104", "中国银行", "中国银行", "50000.00", "100000.00"},
        {"105", "建设银行", "中国建设银行", "50000.00", "200000.00"},
        {"308", "招商银行", "招商银行", "5000.00", "20000.00"},
    };

    static final String PAPER_CODE = "FA_RISK_V1";

    /** questionCode, question, then option texts with their points ("text|points"). */
    static final String[][] QUESTIONS = {
        {"q1", "您的年龄处于哪个区间？", "60岁以上|1", "18-30岁|3", "31-45岁|4", "46-60岁|2"},
        {"q2", "您的投资在家庭总资产中占比多大？", "10%以下|1", "10%-30%|2", "30%-50%|3", "50%以上|4"},
        {"q3", "您的投资经验有多久？", "没有经验|1", "1年以内|2", "1-5年|3", "5年以上|4"},
        {"q4", "您计划的投资期限是多久？", "1年以内|1", "1-3年|2", "3-5年|3", "5年以上|4"},
        {"q5", "您能承受的最大亏损是多少？", "不能亏损|1", "10%以内|2", "10%-30%|3", "30%以上|4"},
    };

    /** Total points (5..20) to risk level 1..5: 安全型/保守型/稳健型/积极型/进取型. */
    static int riskLevel(int points) {
        return points <= 7 ? 1 : points <= 10 ? 2 : points <= 13 ? 3 : points <= 16 ? 4 : 5;
    }

    /** Calling codes: letter group, Chinese name, code. Grouped by letter in this order. */
    static final String[][] CALLING_CODES = {
        {"A", "澳大利亚", "+61"}, {"A", "中国澳门", "+853"}, {"D", "德国", "+49"}, {"E", "俄罗斯", "+7"},
        {"F", "法国", "+33"}, {"H", "韩国", "+82"}, {"J", "加拿大", "+1"},
        {"M", "美国", "+1"}, {"M", "马来西亚", "+60"}, {"R", "日本", "+81"},
        {"T", "中国台湾", "+886"}, {"T", "泰国", "+66"},
        {"X", "中国香港", "+852"}, {"X", "新加坡", "+65"}, {"X", "新西兰", "+64"},
        {"Y", "英国", "+44"}, {"Y", "印度", "+91"}, {"Z", "中国", "+86"},
    };

    /** Wish-square banners: path under /h5/, bannerType ("2" = video). */
    static final String[][] BANNERS = {
        {"img/banner-wish.png", "1"}, {"img/banner-video.png", "2"}, {"img/banner-invest.png", "1"},
    };

    /** Invite nodes in order, with the parent's reward (points) for each. */
    static final String[] INVITE_NODES = {"first_bind_phone", "first_bind_card", "first_deal"};
    static final int[] INVITE_REWARDS = {10, 20, 50};
}
