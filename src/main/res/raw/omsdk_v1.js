// Stand-in for the IAB Open Measurement SDK's service script (not served): the ad markup gets this script, which measures nothing.
