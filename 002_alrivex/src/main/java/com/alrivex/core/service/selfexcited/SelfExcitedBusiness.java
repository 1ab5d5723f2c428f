/*
 * Runs one configured job on its own daemon thread. The constructor checks the id, class name,
 * timeout and frequency, then starts the thread. Every frequency seconds the thread creates the
 * class named by classes through its public no-arg constructor, gets a UserTransaction from
 * SystemConfig, sets the timeout, begins, calls doBusiness and commits. Any failure rolls back and
 * is swallowed, so the next cycle still runs. The fields are volatile so SelfExcited can change
 * them from its own thread, and each cycle reads them once. The loop ends after
 * stopSelfExcitedBusiness is called or after the global SelfExcitedControl stop flag is seen.
 */
package com.alrivex.core.service.selfexcited;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;

import java.lang.reflect.Constructor;

import javax.transaction.UserTransaction;

public class SelfExcitedBusiness extends Thread {

    /**
     * Volatile so the run loop sees a stop set from another thread at its next check.
     */
    private volatile boolean stop = false;

    public synchronized void stopSelfExcitedBusiness() {
        this.stop = true;
    }

    public SelfExcitedBusiness(String id, String classes, int timeout, int frequency) throws BusinessException {
        if (null == id || "".equals(id)) {
            throw new BusinessException("SelfExcitedBusiness错误,id不可为空");
        }
        if (null == classes || "".equals(classes)) {
            throw new BusinessException("SelfExcitedBusiness错误,classes不可为空");
        }
        if (timeout <= 0) {
            throw new BusinessException("SelfExcitedBusiness错误,timeout不可<=0");
        }
        if (frequency <= 0) {
            throw new BusinessException("SelfExcitedBusiness错误,frequency不可<=0");
        }
        myId = id;
        this.classes = classes;
        this.timeout = timeout;
        this.frequency = frequency;
        this.setName("SYS_SelfExcitedBusiness_" + id);
        this.setDaemon(true);
        // The field initialisers below run before this constructor body, so the validated values
        // are already assigned when the thread starts.
        this.start();
    }

    private volatile String myId = null;
    private volatile String classes = null;
    /**
     * These defaults are always overwritten by the constructor, which accepts only positive
     * values.
     */
    private volatile int timeout = 60;
    private volatile int frequency = 100;

    public void setMyId(String id) throws BusinessException {
        if (null == id || "".equals(id)) {
            throw new BusinessException("SelfExcitedBusiness错误,id不可为空");
        }
        myId = id;
    }

    public void setClasses(String classes) throws BusinessException {
        if (null == classes || "".equals(classes)) {
            throw new BusinessException("SelfExcitedBusiness错误,classes不可为空");
        }
        this.classes = classes;
    }

    public void setFrequency(int frequency) throws BusinessException {
        if (frequency <= 0) {
            throw new BusinessException("SelfExcitedBusiness错误,frequency不可<=0");
        }
        this.frequency = frequency;
    }

    public void setTimeout(int timeout) throws BusinessException {
        if (timeout <= 0) {
            throw new BusinessException("SelfExcitedBusiness错误,timeout不可<=0");
        }
        this.timeout = timeout;
    }

    public String getClasses() {
        return classes;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getMyId() {
        return myId;
    }

    public int getFrequency() {
        return frequency;
    }

    public void run() {

        // Frequency is in seconds, so frequency 100 gives a first wait of 100000 ms before the job
        // first runs.
        long time = frequency * 1000;
        try {
            sleep(time);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
            // An interrupt during the first wait stops this thread before any job runs.
            this.stopSelfExcitedBusiness();
        }

        while (true != stop) {

            this.getMyId();
            // Local copies give one consistent set of values per cycle, even if SelfExcited
            // updates the fields concurrently.
            String classes = this.getClasses();
            int timeout = this.getTimeout();
            int frequency = this.getFrequency();

            // Only flags this thread to stop, so the job still runs once more in this cycle before
            // the loop exits.
            if (SelfExcitedControl.isStop()) {
                this.stopSelfExcitedBusiness();
            }

            // Recomputed each cycle so a changed frequency applies to the sleep that ends this
            // cycle.
            time = frequency * 1000;
            try {

                UserTransaction xact = null; // 新的事务xact
                ISelfExcitedBusiness business = null;
                try {

                    if (timeout <= 0) {
                        // Falls back to 60 seconds when the value is not positive.
                        timeout = 60; // 事务时间的默认值为1分钟
                    }
                    try {
                        // The class is loaded and a new instance created every cycle, so a changed
                        // classes value takes effect on the next run.
                        Class c = Class.forName(classes);
                        Class[] pTypes = new Class[]{};
                        Constructor ctor = c.getConstructor(pTypes);
                        Object[] arg = new Object[]{};
                        business = (ISelfExcitedBusiness) ctor.newInstance(arg);
                    } catch (Exception e) {
                        // No transaction exists yet at this point, so the outer handler finds xact
                        // null and skips rollback.
                        throw new BusinessException(e);
                    }

                    // 开始提交事务
                    try {

                        // 启动事务 根据配置中的事务实现中的事务设定
                        xact = SystemConfig.getConfigXML().getUserTransaction();
                        // Timeout is in seconds and is set before begin so that it applies to this
                        // transaction.
                        xact.setTransactionTimeout(timeout);
                        xact.begin();

                        business.doBusiness(xact);

                        // 提交事务
                        xact.commit();

                    } catch (Exception e) {

                        // Rollback is attempted only when a transaction was obtained; a failing
                        // rollback is printed and the original error is still rethrown.
                        if (null != xact) {
                            try {
                                // 事务回滚
                                xact.rollback();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                        if (e instanceof BusinessException) {
                            throw (BusinessException) e;
                        } else {
                            throw new BusinessException(e);
                        }
                    }
                } catch (Throwable e) {

                    // Rolls back again for any error that reaches here; failures of this rollback
                    // are ignored.
                    if (null != xact) {
                        try {
                            // 事务回滚
                            xact.rollback();
                        } catch (Exception e2) {

                        }
                    }

                    if (e instanceof BusinessException) {
                        throw (BusinessException) e;
                    } else {
                        throw new BusinessException(e);
                    }
                }

            } catch (Exception t) {

            } finally {
                // Sleeping in finally keeps the fixed interval whether the job succeeded or
                // failed; an interrupt here is only printed and the loop goes on.
                try {
                    sleep(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

}
