/*
 * Holds a gate client's connection settings as plain properties that are set one by one and then
 * checked together by validate. Subclasses supply the logger, so a failed check is logged under
 * the concrete configuration's name before IllegalArgumentException is thrown.
 */
package com.obsaza.backend.gate.client;

import org.slf4j.Logger;

/**
 * Gate client configuration.
 */
public abstract class GateConfig {

    /**
     * The string settings start as null and fail validate until they are set; the int settings
     * start at 0, which validate accepts.
     */
    private String clientId;
    private String hostName;
    private int hostPort;
    private String password;
    /**
     * Maximum packet body size, in bytes; zero means no limit.
     */
    private int maxPacketSize;
    /**
     * Socket read timeout, in ms; zero means no timeout.
     */
    private int socketTimeout;

    /**
     * Logger of the concrete configuration, used to report invalid values.
     */
    protected abstract Logger getLogger();

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getHostPort() {
        return hostPort;
    }

    public void setHostPort(int hostPort) {
        this.hostPort = hostPort;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getMaxPacketSize() {
        return maxPacketSize;
    }

    public void setMaxPacketSize(int maxPacketSize) {
        this.maxPacketSize = maxPacketSize;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    /**
     * Checks that the values are set and not negative.
     *
     * @throws IllegalArgumentException A value is missing or negative.
     */
    public void validate() {
        // The checks run in this order and stop at the first failure, so with clientId unset and
        // hostPort -1 only clientId is reported. Zero passes every numeric check, hostPort
        // included, and no upper bound is checked.
        validateNotNull("clientId", clientId);
        validateNotNull("hostName", hostName);
        validateNotNull("password", password);
        validateNotNegative("hostPort", hostPort);
        validateNotNegative("maxPacketSize", maxPacketSize);
        validateNotNegative("socketTimeout", socketTimeout);
    }

    /**
     * Logs before throwing, so the setting is named in the log even when a caller catches the
     * exception; the log says "is not set" while the exception says "cannot be null".
     */
    private void validateNotNull(String name, Object value) {
        if (value == null) {
            getLogger().error(name + " is not set");
            throw new IllegalArgumentException(name + " cannot be null");
        }
    }

    /**
     * Protected so subclasses can check their own int settings the same way; -1 fails and 0
     * passes.
     */
    protected void validateNotNegative(String name, int value) {
        if (value < 0) {
            getLogger().error(name + " is negative: " + value);
            throw new IllegalArgumentException(name + " cannot be negative");
        }
    }
}
