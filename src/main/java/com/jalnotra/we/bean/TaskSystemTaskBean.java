/*
 * Reply for the task screen, nested as data.data. It carries the sign-in state, the reward list
 * for sign-in, first-time and newbie task lists, newbie completion values, an invitation-code
 * binding value, an allNewbie value and a chest time. Every field is private with a getter and no
 * setter, so values arrive only by reflection, and anything left out reads as null, or 0 for
 * chestOutTime.
 */
package com.jalnotra.we.bean;

import java.util.List;

public class TaskSystemTaskBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private SignInBean signIn;
            /**
             * Entries carry only gold, so list position is the only thing that tells one sign-in
             * reward from another.
             */
            private List<SignInListBean> signInList;
            private List<FirstListBean> firstList;
            private List<NewbieListBean> newbieList;
            private NewbieFinishBean newbieFinish;
            private String bindInvitationCode;
            private String allNewbie;
            /**
             * The only long here: absent, it reads as 0, unlike the string fields beside it, which
             * read as null.
             */
            private long chestOutTime;

            public SignInBean getSignIn() {
                return signIn;
            }

            public List<SignInListBean> getSignInList() {
                return signInList;
            }

            public List<FirstListBean> getFirstList() {
                return firstList;
            }

            public List<NewbieListBean> getNewbieList() {
                return newbieList;
            }

            public NewbieFinishBean getNewbieFinish() {
                return newbieFinish;
            }

            public String getBindInvitationCode() {
                return bindInvitationCode;
            }

            public String getAllNewbie() {
                return allNewbie;
            }

            public long getChestOutTime() {
                return chestOutTime;
            }

            public static class SignInBean {
                /**
                 * hasDay and hasToday are strings, so callers compare or parse text rather than
                 * reading a boolean or count.
                 */
                private String hasDay;
                private String hasToday;

                public String getHasDay() {
                    return hasDay;
                }

                public String getHasToday() {
                    return hasToday;
                }
            }

            public static class SignInListBean {
                private String gold;

                public String getGold() {
                    return gold;
                }
            }

            /**
             * str and son are kept as named; gold is a string like the other reward amounts.
             */
            public static class FirstListBean {
                private String str;
                private String son;
                private String gold;

                public String getStr() {
                    return str;
                }

                public String getSon() {
                    return son;
                }

                public String getGold() {
                    return gold;
                }
            }

            public static class NewbieListBean {
                private String gold;

                public String getGold() {
                    return gold;
                }
            }

            /**
             * firstTask and otherTask are separate strings, independent of the firstList and
             * newbieList lists above.
             */
            public static class NewbieFinishBean {
                private String firstTask;
                private String otherTask;

                public String getFirstTask() {
                    return firstTask;
                }

                public String getOtherTask() {
                    return otherTask;
                }
            }
        }
    }
}
