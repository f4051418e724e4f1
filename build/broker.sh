#!/usr/bin/env bash
# Starts Debian's rabbitmq-server on this machine (the message broker of MessageService), unless it
# runs already, and adds the user that MessageService logs in with.
set -eu
if ! rabbitmqctl -q status > /dev/null 2>&1; then
    rabbitmq-server -detached
    for i in $(seq 1 60); do rabbitmqctl -q status > /dev/null 2>&1 && break; sleep 1; done
fi
rabbitmqctl -q add_user rabbitmq YOUR_RABBITMQ_PASSWORD > /dev/null 2>&1 || true
rabbitmqctl -q set_permissions -p / rabbitmq '.*' '.*' '.*'
