package com.selrelix.zenneto.onair;

import com.selrelix.zenneto.data.DataBroadcastPlan;

import app.playlist.JsonHelper;

/** Reads a broadcast plan from the servers: OnairBroadcastView's emergency video radio plan. */
public class BroadcastPlanService {

    public static JsonHelper runParser(String url, JsonHelper.ParserListener listener) {
        JsonHelper helper = new JsonHelper(url, listener);
        helper.start();
        return helper;
    }

    /** Turns a parsed emergency plan (root, broadcast_plan, program) into a DataBroadcastPlan. */
    public static class PlanParser {
        public static DataBroadcastPlan parse(Object result) {
            DataBroadcastPlan plan = new DataBroadcastPlan();
            plan.setBoraEmergencyBroadcastPlan(result);
            return plan;
        }
    }
}
