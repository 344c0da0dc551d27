/*
 * Holds settings as mutable public static fields, grouped only by type. Api is the one string that
 * starts with a fixed value; the other strings start as empty strings and the ints start at zero.
 * Nothing is final, so any class can overwrite a value and later reads see the new one.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils;

public class Constants {

    /**
     * Not final, so it can be reassigned at run time.
     */
    public static String Api = "https://backend.example/api/g_api/api.php";

    /**
     * Each string starts as "" rather than null, so calling length, isEmpty or equals on it before
     * it is set does not throw a NullPointerException.
     */
    public static String
            a_b_ad = "",
            a_b_ad_b = "",
            a_b_g_c = "",
            a_i_b_id = "",
            a_i_inter_id = "",
            a_i_m_inter_id = "",
            a_l_b_a_u_id = "",
            a_l_i_a_u_id = "",
            a_m_a_b_id = "",
            a_m_a_b_o_o = "",
            a_m_a_i_d = "",
            a_m_ad_a = "",
            a_m_b_ad = "",
            a_m_inter_i_d = "",
            a_m_inter_i_d_1 = "",
            a_m_inter_i_d_2 = "",
            a_m_inter_i_d_3 = "",
            a_m_inter_i_d_4 = "",
            a_m_inter_i_d_5 = "",
            a_p_p_l = "",
            ad_a = "",
            ad_ad_a_a = "",
            ad_i = "",
            ad_m = "",
            ad_type = "",
            ad_u = "",
            c_b_b_b_l = "",
            c_b_b_b_l_l = "",
            c_b_b_b_l_l_p = "",
            c_b_b_i_l = "",
            c_b_b_l = "",
            c_b_b_l_l = "",
            c_b_b_l_l_p = "",
            c_b_b_o_f = "",
            c_b_i_l = "",
            c_b_o_f = "",
            c_b_s_ad = "",
            dev_email = "",
            email_subject = "",
            f_ad_t_type = "",
            f_ad_t_typee = "",
            f_ad_type = "",
            f_ad_typee = "",
            f_b_i_inter_id = "",
            i_ad_type = "",
            i_app_id = "",
            i_b_ad = "",
            i_banner_id = "",
            i_inter_id = "",
            i_r_id = "",
            m_a_m_b_n_ad = "",
            m_a_s_i_a_type_ad = "",
            m_a_t_i_a_type_ad = "",
            m_ad_a = "",
            m_ad_i = "",
            m_ad_i_type = "",
            m_ad_m = "",
            m_ad_r_a_type = "",
            m_ad_r_s_a_type = "",
            m_ad_r_t_a_type = "",
            m_ad_type = "",
            m_ad_u = "",
            m_b_ad = "",
            m_s_i_a_type_ad = "",
            m_t_i_a_type_ad = "",
            o_txt = "",
            r_ad_type = "",
            r_s_rating = "",
            rating_i_title = "";

    /**
     * Int fields get Java's default of zero until assigned.
     */
    public static int rating_s;
    public static int rating_t;

    public static String
            rating_title = "",
            s_ad_t_type = "",
            s_ad_type = "",
            s_b_type_ad = "",
            s_i_a_t_type_ad = "",
            s_i_a_type_ad = "",
            s_l_b_s_ad = "",
            s_l_t_loading = "",
            s_r_a_type_ad = "",
            s_rating = "",
            s_s_loading = "",
            s_t_loading = "",
            t_ad_1 = "",
            t_ad_1_s_time = "",
            t_ad_1_time = "",
            t_ad_1_type = "",
            t_ad_2 = "",
            t_ad_2_s_time = "",
            t_ad_2_time = "",
            t_ad_2_type = "",
            t_ad_3 = "",
            t_ad_3_s_time = "",
            t_ad_3_time = "",
            t_ad_3_type = "",
            t_ad_4 = "",
            t_ad_4_s_time = "",
            t_ad_4_time = "",
            t_ad_4_type = "",
            t_ad_5 = "",
            t_ad_5_s_time = "",
            t_ad_5_time = "",
            t_ad_5_type = "",
            t_ad_l_n = "";

    /**
     * Starts at zero, like the other int fields.
     */
    public static int t_ad_m_a_l_n;

    public static String
            t_ad_t_type = "",
            t_ad_type = "";

    /**
     * Both start at zero until assigned.
     */
    public static int t_b_f_ad;
    public static int t_b_s_ad;

    /**
     * These also start as "" rather than null.
     */
    public static String
            t_b_type_ad = "",
            t_i_a_t_type_ad = "",
            t_i_a_type_ad = "",
            t_r_a_type_ad = "",
            tapdaq_ad_a = "",
            tapdaq_ad_a_s = "",
            tapdaq_ad_i = "",
            tapdaq_app_i = "",
            tapdaq_c_key = "",
            u_b_ad = "",
            u_b_id = "",
            u_d_a_v = "",
            u_d_a_v_n = "",
            u_d_c_b_t = "",
            u_d_c_b_t_o = "",
            u_d_d = "",
            u_d_o_b = "",
            u_d_o_b_t = "",
            u_d_o_f = "",
            u_d_s_c = "",
            u_d_s_k_b_l = "",
            u_d_t = "",
            u_g_id = "",
            u_i_id = "",
            u_r_id = "",
            u_s_d_o_b = "",
            u_s_m_d_o_b = "";

}
